/*
 * Supplies SessionProviderBase with the identity of the controller currently talking to the
 * session, built from its package name, pid and uid. release does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class SessionTokenProvider extends SessionProviderBase {
    public SessionTokenProvider(Context context, String str) {
        super(context, str);
    }

    @Override // unnamed.SessionProviderBase
    public final void release(SessionResult sessionResult) {
    }

    @Override // unnamed.SessionProviderBase
    public final SessionResult createCallerInfo() {
        int pid;
        int uid;
        String packageName;
        MediaSessionManager.RemoteUserInfo info = SessionCompat.getCurrentControllerInfo(session);
        SessionResult sessionResult = new SessionResult();
        String checkedName = SessionCompat.getPackageName(info);
        // A null package name throws NullPointerException and an empty one throws
        // IllegalArgumentException, so a returned result always carries a non-empty package name.
        if (checkedName == null) {
            throw new NullPointerException("package shouldn't be null");
        }
        if (!TextUtils.isEmpty(checkedName)) {
            packageName = SessionCompat.getPackageName(info);
            pid = SessionCompat.getPid(info);
            uid = SessionCompat.getUid(info);
        } else {
            throw new IllegalArgumentException("packageName should be nonempty");
        }
        sessionResult.callerIdentity = new CallerIdentity(pid, uid, packageName);
        return sessionResult;
    }
}
