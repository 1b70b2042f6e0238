/*
 * Plain mutable holder for the logged-in user's id, nickname, platform and token.
 */
package app.user.bean;

/**
 * The logged-in user.
 */
public class UserInfo {
    public String uid;
    public String nick;
    public String platform;
    public String token;
}
