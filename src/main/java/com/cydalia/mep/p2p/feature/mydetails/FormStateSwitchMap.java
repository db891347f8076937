/*
 * Builds two int tables, sized by the number of FormPhase and ProfileDetails constants, and sets
 * slot 0 of each to 1, leaving every other slot at 0.
 */
package com.cydalia.mep.p2p.feature.mydetails;

// Maps enum constants to the cases of a switch over them.
public abstract class FormStateSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$SubmitStatus;
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$LoadStatus;

    static {
        int[] submitMapping = new int[FormPhase.values().length];
        // Reading the constant throws NoSuchFieldError if the enum lacks it at run time; the catch
        // then leaves that table all zeros.
        try {
            FormPhase status = FormPhase.SUBMITTING;
            submitMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$SubmitStatus = submitMapping;
        int[] loadMapping = new int[ProfileDetails.values().length];
        try {
            ProfileDetails status = ProfileDetails.LOADING;
            loadMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$LoadStatus = loadMapping;
    }
}
