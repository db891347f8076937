/*
 * Generates a random 128-character string from a 66-character alphabet using SecureRandom and
 * wraps it in a CodeVerifier. Characters are first collected into a list in draw order, then
 * concatenated into the final string.
 */
package com.cydalia.mep.app.common.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class CodeVerifierGenerator {
    public static final CodeVerifierGenerator INSTANCE = new CodeVerifierGenerator();

    // Builds a 128 character verifier from the unreserved URI character set.
    public static CodeVerifier generate() throws NoSuchAlgorithmException {
        Random sr = new SecureRandom();
        int i = 0;
        // The range 0 until 128 excludes 128, giving exactly 128 draws and so 128 characters.
        kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(0, 128);
        // The capacity comes from the range size, 128, so the list never grows while filling.
        ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        // The range value from each step is discarded; the loop only counts draws.
        while (it.hasNext()) {
            ((kotlin.collections.IntIterator) it).nextInt();
            // The alphabet has 10 digits, 52 letters and 4 symbols, 66 in all, and nextInt(66)
            // returns 0 to 65, so each character is equally likely and this bound must change with
            // the string.
            arrayList.add(Character.valueOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-._~"
                    .charAt(sr.nextInt(66))));
        }
        int size = arrayList.size();
        String verifier = "";
        while (i < size) {
            Object next = arrayList.get(i);
            i++;
            // Appending in list order keeps the characters in the order they were drawn.
            verifier = verifier + ((Character) next).charValue();
        }
        return new CodeVerifier(verifier);
    }
}
