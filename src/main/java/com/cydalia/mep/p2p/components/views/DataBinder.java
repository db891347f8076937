package com.cydalia.mep.p2p.components.views;

import com.cydalia.mep.p2p.feature.about_app.AboutData;
import com.cydalia.mep.p2p.feature.about_app.AboutEntry;
import com.cydalia.mep.p2p.feature.about_app.AboutState;
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry;
import com.cydalia.mep.p2p.feature.communication.ScreenListState;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Maps a source value to the bound target data; kind selects the mapping.
public final class DataBinder implements Function1 {
    public final ObservableData target;
    public final int kind;

    public DataBinder(ObservableData observableData, int kind) {
        this.kind = kind;
        this.target = observableData;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every kind pushes its result with the flag true. Kinds above 28, or negative ones, fall
        // to default.
        switch (this.kind) {
            case 0:
                {
                    // 0 and 4 match View.VISIBLE and View.INVISIBLE. When A returns true for the
                    // text, the result is 4.
                    Integer visibility = kotlin.text.e.A((String) obj) ? 4 : 0;
                    target.set(visibility, true);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Negates the input. A null Boolean throws NullPointerException on unboxing.
                    Boolean value = !(Boolean) obj;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Set set = (Set) OptionalKt.toNullable((Optional) obj);
                    // True only for a present, empty set. An absent set gives false.
                    Boolean value = set != null ? set.isEmpty() : false;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Set set = (Set) OptionalKt.toNullable((Optional) obj);
                    // True only for a present, non-empty set. Like kind 2, an absent set gives
                    // false, so these kinds are not complements.
                    Boolean value = set != null ? !((Collection) set).isEmpty() : false;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String errorText = ((AboutData) obj).errorText;
                    // A null error text binds as an empty string.
                    String text = errorText == null ? "" : errorText;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Integer itemCount = ((AboutEntry) obj).itemCount;
                    target.set(itemCount, true);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    AboutState state = ((AboutData) obj).getState();
                    target.set(state, true);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    String errorText = ((ScreenListState) obj).errorText;
                    String text = errorText == null ? "" : errorText;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    // The list is built fresh by TransactionListBuilder from the state's data
                    // items.
                    ArrayList items = TransactionListBuilder.build(((ScreenListState) obj).data.items);
                    target.set(items, true);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    // Visible (0) only while LOADING. Every other state is invisible (4).
                    Integer visibility = ((ScreenListState) obj).getState()
                            == ScreenState.LOADING ? 0 : 4;
                    target.set(visibility, true);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    ScreenState state = ((ScreenListState) obj).getState();
                    target.set(state, true);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Integer image = ((CommunicationEntry) obj).avatar.image;
                    target.set(image, true);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    // A selected entry gets a border of 10, others 5.
                    Float border = ((CommunicationEntry) obj).selected ? 10.0F : 5.0F;
                    target.set(border, true);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Integer background = ((CommunicationEntry) obj).avatar.background;
                    target.set(background, true);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Integer textColor = ((CommunicationEntry) obj).textColor;
                    target.set(textColor, true);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    Boolean visible = ((CommunicationEntry) obj).dateLabel.visible;
                    target.set(visible, true);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    // Wraps the nullable attachment, so null becomes an absent Optional.
                    Optional attachment = OptionalKt.toOptional(((CommunicationEntry) obj).attachment);
                    target.set(attachment, true);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    CommunicationEntry entry = (CommunicationEntry) obj;
                    // True only for a self transfer where debtor and creditor are both present and
                    // both have bank info.
                    boolean showAccount;
                    if (entry.transaction.isSelfTransfer()) {
                        Transaction transaction = entry.transaction;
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
                    String message = ((CommunicationEntry) obj).message;
                    // A null message binds as an empty string.
                    String text = message == null ? "" : message;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    String message = ((CommunicationEntry) obj).message;
                    // False for a null message or when A returns true for it.
                    Boolean value = !(message == null || kotlin.text.e.A(message));
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    // True when the entry has actions. A null actions list throws
                    // NullPointerException.
                    Boolean value = !((Collection) ((CommunicationEntry) obj).actions).isEmpty();
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    List accounts = ((EnrollmentData) obj).accounts;
                    // Null accounts are replaced by kotlin.collections.q.b, so the target never
                    // gets null.
                    List list = accounts == null ? kotlin.collections.q.b : accounts;
                    target.set(list, true);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    EnrollDataHolder accountNumber = ((EnrollmentData) obj).accountNumber;
                    target.set(accountNumber, true);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    EnrollDataHolder confirmationCode = ((EnrollmentData) obj).confirmationCode;
                    target.set(confirmationCode, true);
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    UserProfile profile = ((EnrollmentData) obj).profile;
                    // A missing profile is replaced by a UserProfile built from null and false
                    // fields with 255, so the target never gets null.
                    UserProfile value = profile == null
                            ? new UserProfile(null, null, null, false, false, null, null, null, 255, null) : profile;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    EnrollDataHolder iban = ((EnrollmentData) obj).iban;
                    target.set(iban, true);
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    EnrollDataHolder verificationCode = ((EnrollmentData) obj).verificationCode;
                    target.set(verificationCode, true);
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    String error = ((EnrollmentData) obj).error;
                    String text = error == null ? "" : error;
                    target.set(text, true);
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    // True only for ERROR status.
                    Boolean value = ((EnrollmentData) obj).getStatus()
                            == EnrollmentStatus.ERROR;
                    target.set(value, true);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Kind 29 and every unlisted kind bind the raw status.
                    EnrollmentStatus status = ((EnrollmentData) obj).getStatus();
                    target.set(status, true);
                    return Unit.INSTANCE;
                }
        }
    }
}
