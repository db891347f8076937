/*
 * Turns one value from an observed source into a derived value and writes it to a single
 * ObservableData target, with kind choosing the conversion. Kinds 0 and 1 read a String and a
 * Boolean, 2 and 3 an Optional holding a Set, 4 and 6 AboutData, 5 an AboutEntry, 7 to 10 a
 * ScreenState, 11 to 20 a CommunicationEntry, and 21 onwards EnrollmentData. Every branch calls
 * set with true as its second argument and returns Unit, so the binder can serve as a Kotlin
 * Function1 callback. The incoming value must match the type its kind casts to, or the call fails
 * with ClassCastException.
 */
package com.cydalia.mep.p2p.components.views;

import com.cydalia.mep.p2p.feature.about_app.AboutData;
import com.cydalia.mep.p2p.feature.about_app.AboutEntry;
import com.cydalia.mep.p2p.feature.about_app.AboutState;
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry;
import com.cydalia.mep.p2p.feature.communication.ScreenMode;
import com.cydalia.mep.p2p.feature.communication.ScreenState;
import com.cydalia.mep.p2p.feature.communication.TransactionListBuilder;
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder;
import com.cydalia.mep.p2p.feature.enroll.EnrollmentData;
import com.cydalia.mep.p2p.feature.enroll.EnrollmentStatus;
import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.p2p.model.json.Transaction;
import com.cydalia.mep.p2p.model.json.UserProfile;
import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.binding.Optional;
import com.cydalia.mep.ui.components.binding.OptionalKt;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Maps a source value to the bound target data; kind selects the mapping.
public final class DataBinder implements Function1 {
    /**
     * The only place results go; the binder keeps no other state, so repeated calls just overwrite
     * the target's value.
     */
    public final ObservableData target;
    /**
     * Any int is accepted; values above 28 and negative values all fall to the default branch,
     * which expects EnrollmentData.
     */
    public final int kind;

    public DataBinder(ObservableData observableData, int kind) {
        this.kind = kind;
        this.target = observableData;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // 0 and 4 match View.VISIBLE and View.INVISIBLE. A blank text gives 4.
                    Integer visibility = kotlin.text.StringsKt.isBlank((String) obj) ? 4 : 0;
                    target.set(visibility, true);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Inverts the flag, so true gives false; a null Boolean fails when unboxed.
                    Boolean value = !(Boolean) obj;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Set set = (Set) OptionalKt.toNullable((Optional) obj);
                    // Gives true only for a present, empty set; an absent set and a non-empty set
                    // both give false.
                    Boolean value = set != null ? set.isEmpty() : false;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Set set = (Set) OptionalKt.toNullable((Optional) obj);
                    // Not the plain negation of case 2: a present non-empty set gives true, but an
                    // absent set still gives false, so for an absent set both flags are false.
                    Boolean value = set != null ? !((Collection) set).isEmpty() : false;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String errorText = ((AboutData) obj).getError();
                    // A null error becomes the empty string, so the target never holds null; any
                    // non-null error text is passed through as is.
                    String text = errorText == null ? "" : errorText;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // The entry's icon is passed on unchanged, including null.
                    Integer icon = ((AboutEntry) obj).getIcon();
                    target.set(icon, true);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // The state is recomputed from the data on every call rather than stored.
                    AboutState state = ((AboutData) obj).resolveState();
                    target.set(state, true);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    String errorText = ((ScreenState) obj).getErrorDescription();
                    // Same null-to-empty rule as case 4, applied to the screen state's error
                    // description.
                    String text = errorText == null ? "" : errorText;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    // The item list is rebuilt in full from the state's transactions on each call.
                    List items = TransactionListBuilder.INSTANCE.buildItems(((ScreenState) obj).getContent().getTransactions());
                    target.set(items, true);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    // The inverse of case 0's pattern: 0 (visible) only while the mode is LOADING,
                    // and 4 for every other mode, null included.
                    Integer visibility = ((ScreenState) obj).getState()
                            == ScreenMode.LOADING ? 0 : 4;
                    target.set(visibility, true);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    // The raw mode is written, unlike case 9, which reduces it to a visibility
                    // value.
                    ScreenMode state = ((ScreenState) obj).getState();
                    target.set(state, true);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    // Both the gravity here and the background in case 13 come from the entry's
                    // direction.
                    Integer gravity = ((CommunicationEntry) obj).getDirection().getHorizontalGravity();
                    target.set(gravity, true);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    // A response is raised to an elevation of 10, other entries to 5.
                    Float elevation = ((CommunicationEntry) obj).isResponse() ? 10.0F : 5.0F;
                    target.set(elevation, true);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Integer background = ((CommunicationEntry) obj).getDirection().getBackgroundRes();
                    target.set(background, true);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    // The entry's own color is used, unlike gravity and background, which come
                    // from its direction.
                    Integer textColor = ((CommunicationEntry) obj).getColor();
                    target.set(textColor, true);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    // An entry whose details type is not enabled is set non-clickable.
                    Boolean clickable = ((CommunicationEntry) obj).getDetailsType().isEnabled();
                    target.set(clickable, true);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    // The attachment is wrapped with toOptional, so the target receives an
                    // Optional rather than the raw attachment.
                    Optional attachment = OptionalKt.toOptional(((CommunicationEntry) obj).getAttachment());
                    target.set(attachment, true);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    CommunicationEntry entry = (CommunicationEntry) obj;
                    boolean showAccount;
                    // Only a self-transfer whose debtor and creditor are both present and both
                    // have bank info gives true; a missing debtor or creditor gives false instead
                    // of throwing.
                    if (entry.getTransaction().isSelfTransfer()) {
                        Transaction transaction = entry.getTransaction();
                        Contact debtor = transaction.getDebtor();
                        if (debtor != null && debtor.getHasBankInfo()) {
                            Contact creditor = transaction.getCreditor();
                            if (creditor != null && creditor.getHasBankInfo()) {
                                showAccount = true;
                            } else {
                                showAccount = false;
                            }
                        } else {
                            showAccount = false;
                        }
                    } else {
                        showAccount = false;
                    }
                    Boolean value = showAccount;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    String message = ((CommunicationEntry) obj).getMessage();
                    // A null message becomes the empty string; case 19 separately reports whether
                    // the message has visible text.
                    String text = message == null ? "" : message;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    String message = ((CommunicationEntry) obj).getMessage();
                    // False for a null or blank message.
                    Boolean value = !(message == null || kotlin.text.StringsKt.isBlank(message));
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    // True when the entry has important actions.
                    Boolean value = !((Collection) ((CommunicationEntry) obj).getImportantActions()).isEmpty();
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    List accounts = ((EnrollmentData) obj).getAccounts();
                    // Null accounts are replaced by an empty list, so the target never gets null.
                    List list = accounts == null ? kotlin.collections.CollectionsKt.emptyList() : accounts;
                    target.set(list, true);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    EnrollDataHolder accountNumber = ((EnrollmentData) obj).getPhoneNumber();
                    target.set(accountNumber, true);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    // Cases 22, 23, 25 and 26 each pass one EnrollDataHolder from the data through
                    // unchanged.
                    EnrollDataHolder confirmationCode = ((EnrollmentData) obj).getConfirmed();
                    target.set(confirmationCode, true);
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    UserProfile profile = ((EnrollmentData) obj).getProfile();
                    // A missing profile is replaced by an empty UserProfile (every field at its
                    // default), so the target never gets null.
                    UserProfile value = profile == null ? new UserProfile() : profile;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    EnrollDataHolder iban = ((EnrollmentData) obj).getAccountIban();
                    target.set(iban, true);
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    EnrollDataHolder verificationCode = ((EnrollmentData) obj).getVerificationCode();
                    target.set(verificationCode, true);
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    String error = ((EnrollmentData) obj).getErrorDescription();
                    // A null error description becomes the empty string, as in cases 4 and 7.
                    String text = error == null ? "" : error;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    // True only for ERROR; any other status, null included, gives false because
                    // the enum is compared by reference.
                    Boolean value = ((EnrollmentData) obj).getStatus()
                            == EnrollmentStatus.ERROR;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Reached by every kind not listed above, for example 29 or -1; both write the
                    // raw status.
                    EnrollmentStatus status = ((EnrollmentData) obj).getStatus();
                    target.set(status, true);
                    return Unit.INSTANCE;
                }
        }
    }
}
