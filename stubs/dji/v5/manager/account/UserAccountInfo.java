// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.account;

public class UserAccountInfo {
    private final String account;

    public UserAccountInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
