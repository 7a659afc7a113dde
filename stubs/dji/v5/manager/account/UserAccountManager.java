// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.account;

import androidx.fragment.app.FragmentActivity;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.interfaces.IUserAccountManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A sign-in stand-in: logging in needs no server and signs in the local account "simulator"; no account is null. */
public class UserAccountManager implements IUserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    private final List<LoginInfoUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile UserAccountInfo info = new UserAccountInfo(null);

    public static IUserAccountManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void logInDJIUserAccount(FragmentActivity activity, boolean force, CommonCallbacks.CompletionCallback callback) {
        update(new UserAccountInfo("simulator"));
        callback.onSuccess();
    }

    @Override
    public void logOutDJIUserAccount(CommonCallbacks.CompletionCallback callback) {
        update(new UserAccountInfo(null));
        callback.onSuccess();
    }

    @Override
    public void addLoginInfoUpdateListener(LoginInfoUpdateListener listener) {
        listeners.add(listener);
        listener.onLoginInfoUpdate(info);
    }

    @Override
    public void clearAllLoginInfoUpdateListener() {
        listeners.clear();
    }

    @Override
    public UserAccountInfo getLoginInfo() {
        return info;
    }

    private void update(UserAccountInfo newInfo) {
        info = newInfo;
        for (LoginInfoUpdateListener listener : listeners) {
            listener.onLoginInfoUpdate(newInfo);
        }
    }
}
