// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.interfaces;

import androidx.fragment.app.FragmentActivity;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.account.LoginInfoUpdateListener;
import dji.v5.manager.account.UserAccountInfo;

public interface IUserAccountManager {
    void logInDJIUserAccount(FragmentActivity activity, boolean force, CommonCallbacks.CompletionCallback callback);

    void logOutDJIUserAccount(CommonCallbacks.CompletionCallback callback);

    void addLoginInfoUpdateListener(LoginInfoUpdateListener listener);

    void clearAllLoginInfoUpdateListener();

    UserAccountInfo getLoginInfo();
}
