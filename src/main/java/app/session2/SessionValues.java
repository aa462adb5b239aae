package app.session2;

import com.norrovan.core.classes.RegData;
import com.norrovan.core.classes.RegParticipant;
import io.reactivex.Observable;

/**
 * The session values callers read as properties (regParticipant, regData, sessionToken,
 * userProfile, lastActive): declared here in Java so that both forms, getRegParticipant() and regParticipant,
 * reach the same SessionManager member.
 */
public interface SessionValues {
    String getSessionToken();

    RegData getRegData();

    void setRegData(RegData data);

    RegParticipant getRegParticipant();

    void setRegParticipant(RegParticipant data);

    Observable<RegParticipant> getUserProfile();

    long getLastActive();
}
