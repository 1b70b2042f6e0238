/*
 * Holds the game's login settings and drives the whole login. initSdk checks the network and the
 * game id, stores them, then asks the server for the login switch. The response task calls
 * dispatchLoginSwitch, which either shows a policy dialog, starts the coordinated login, or hands
 * off to LoginSdk. Callers must set activity and config on the shared instance before initSdk, and
 * results go to listener, mostly through notifyResult. release clears the login state held by the
 * coordinator, the user store and LoginSdk.
 */
package sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import api.client.fcm.login.LoginConfig;
import api.client.fcm.login.ResultCallback;
import api.client.fcm.login.SessionInfo;
import sdk.core.auth.login.AuthConfig;
import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.auth.login.manager.LoginSdk;
import sdk.core.common.account.LoginApi;
import sdk.core.common.account.LoginCoordinator;
import sdk.core.common.account.LoginTask;
import app.zenvario.ZenvaRioManager;
import sdk.core.common.base.util.Logger;
import app.user.bean.UserInfo;
import sdk.core.common.user.store.UserInfoHolder;

public class LoginManager {
    /* 业务方设置的登录参数 */
    public LoginConfig config;
    /* Activity 对象 */
    public Activity activity;
    /* 登录开关为 1 时为 false，其余情况为 true */
    public boolean loginReady = true;
    /* 登录回调 */
    public ResultCallback listener;

    /* 服务端返回的登录开关信息 */
    public SwitchInfo switchInfo;

    /* 登录行为弹窗 */
    public LoginPolicyDialog policyDialog;

    /**
     * Holder class, so INSTANCE is created the first time InstanceHolder is accessed; the
     * listeners in this package reach the manager through it or through a reference they were
     * given.
     */
    public static class InstanceHolder {
        public static final LoginManager INSTANCE = new LoginManager();
    }

    /**
     * Acts on the login switch: policyId 1 restricts direct login, and any other value builds an
     * AuthConfig from the game config and logs in through LoginSdk. manager.switchInfo must
     * already be set, because the policy branch reads its validity.
     */
    public static void dispatchLoginSwitch(LoginManager manager, int policyId, String message) {

        if (policyId == 1) {
            boolean loginStarted = false;

            // A positive validity opens a time window, counted in days from the stored start time,
            // during which the first stored policy id may start the login at once.
            if (manager.switchInfo.getValidity() > 0) {
                long startTime = ResourceUtil.getStartTime(manager.activity);

                // Start time is treated as seconds and validity as days. For example, validity 3
                // and start 5,000 give end 264,200, and both ends are multiplied by 1000 below to
                // compare with the millisecond clock.
                long endTime = (long) manager.switchInfo.getValidity() * 86400 + startTime;

                long nowTime = System.currentTimeMillis();

                String policyList = ResourceUtil.getPolicyIdList(manager.activity);

                // Stored ids are separated by a bar; split takes a regex, so the bar must be
                // escaped.
                String policyIdList[] = policyList.split("\\|");

                // Logs in at once only when a start time is stored and now falls strictly between
                // start and end.
                boolean shouldRoll = startTime > 0
                        && endTime * 1000 > nowTime
                        && startTime * 1000 < nowTime
                        && policyIdList.length > 0;

                if (shouldRoll) {
                    String newPolicyId = policyIdList[0];

                    SharedPreferences policySet = manager.activity.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE);

                    // The first id keys an integer in the SDK preferences, and a missing key reads
                    // as 0; a stored 3 skips the immediate login, so the dialog is shown instead.
                    int finished = policySet.getInt(newPolicyId, 0);

                    if (finished != 3) {
                        manager.login();
                        loginStarted = true;
                    }
                }
            }

            // 未直接进入登录流程时弹出登录策略弹窗
            if (!loginStarted) {
                // The server message goes in the arguments bundle, which LoginPolicyDialog reads
                // as content; keeping the dialog in policyDialog lets later login callbacks
                // dismiss it.
                LoginPolicyDialog dialog = new LoginPolicyDialog();
                Bundle args = new Bundle();
                args.putString("content", message);
                dialog.setArguments(args);
                manager.policyDialog = dialog;
                manager.policyDialog.show(manager.activity.getFragmentManager(), "com.fcm.sdk:login。policy");
            }

            // Set in both sub-cases, whether or not the login was started.
            manager.loginReady = false;

        }
        // 允许直接登录
        else {
            manager.loginReady = true;
            // Orientation, app key and user id come from the game config, and the server message
            // is passed through.
            AuthConfig.Builder builder = new AuthConfig.Builder();
            builder.setOrientation(manager.config.getOrientation());
            builder.setAppKey(manager.config.getAppKey());
            builder.setUserId(manager.config.getUserId());
            builder.setMessage(message);
            AuthConfig loginConfig = builder.build();

            // Keeps the debug mode that setDebugMode chose (on by default).
            LoginSdk.INSTANCE.setDebugMode(Logger.enabled);
            // SdkResultCallback turns code 1000 into the exit notice and forwards any other code.
            LoginSdk.INSTANCE
                    .login(manager.activity, loginConfig, new SdkResultCallback(manager));
        }
    }

    /**
     * 回调登录结果。
     */
    public void notifyResult(int code, String message) {
        // Reads the field once, so the null check and the call see the same listener; with no
        // listener the result is dropped.
        ResultCallback listener = this.listener;
        if (listener != null)
            listener.onResult(code, message);

    }

    /**
     * 为 SDK 设置调试模式。
     */
    public void setDebugMode(boolean debug) {
        // The package logger and LoginSdk both follow this flag.
        Logger.enabled = debug;
        LoginSdk.INSTANCE.setDebugMode(debug);
    }

    /**
     * 初始化 SDK 并获取登录开关。
     */
    public void initSdk() {
        // Without network, the retry dialog is shown and nothing else happens. Its confirm button
        // calls initSdk again and its cancel button reports 2005. activity is dereferenced below
        // without a null check.
        if (!ResourceUtil.checkNetwork(activity)) {
            new NetErrorDialog().show(activity.getFragmentManager(), "com.fcm.sdk:ent.error");
            return;
        }
        // A missing config or an empty game id fails with 10001 before anything is stored.
        if (config == null || TextUtils.isEmpty(config.getGameId())) {
            notifyResult(10001, "Game ID must be not empty");
            return;
        }

        final String gameId = config.getGameId();
        final int orientation = config.getOrientation();

        // The three writes use commit, so each one is saved synchronously before the switch
        // request starts; all of them go to the same SDK preferences file.
        SharedPreferences prefs = activity.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("from_fcm", true);
        edit.commit();

        SharedPreferences prefs_gameID = activity.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_gameID = prefs_gameID.edit();
        edit_gameID.putString("gameId", gameId);
        edit_gameID.commit();

        SharedPreferences prefs_ori = activity.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_ori = prefs_ori.edit();
        edit_ori.putInt("orientation", orientation);
        edit_ori.commit();

        ResourceUtil.appContext = activity.getApplicationContext();
        ResourceUtil.gameId = gameId;
        ResourceUtil.orientation = orientation;

        // Optional reflective call into a platform class. If the class or the method is absent or
        // the call throws, the stack trace is printed and initialization goes on to the switch
        // request.
        try {
            // 获取类的Class对象
            Class<?> clazz = Class.forName("com.m3839.sdk.pay.HykbPlatform");
            // 获取方法的Method对象
            Method method = clazz.getMethod("doInitForFcm", Activity.class, String.class, int.class);
            // 调用方法，传递必要的参数
            method.invoke(null, activity, config.getGameId(), config.getOrientation());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        // 获取登录行为状态
        LoginSwitchApi.requestLoginSwitch(config.getGameId(), new LoginCallbackAdapter(this));
    }

    /**
     * 获取当前登录用户信息。
     *
     * @return 未登录时返回 null
     */
    public SessionInfo buildLoginInfo() {
        // Copies uid, token, nick and platform from the shared user store into a new SessionInfo.
        UserInfo info = UserInfoHolder.INSTANCE.userInfo;
        return info == null ? null : new SessionInfo(info.uid, info.token, info.nick, info.platform);
    }

    /**
     * 启动登录流程。
     */
    public void login() {
        // config must be set, because the game id and orientation are read before any check.
        final Activity activity = this.activity;
        final String gameId = config.getGameId();
        final int orientation = config.getOrientation();
        LoginFlowCallback listener = new LoginFlowCallback(this);
        LoginCoordinator coordinator = LoginCoordinator.InstanceHolder.INSTANCE;
        // The coordinator is a singleton, so a later login replaces the activity and listener of
        // an earlier one.
        coordinator.activity = activity;
        coordinator.callback = listener;
        // A null activity is reported as -1000, which onErrorCode forwards to the listener.
        if (coordinator.activity == null) {
            listener.onErrorCode(-1000, "activity不能为空");
            return;
        }
        // Without network, a toast is shown and 1009 goes through onErrorCode's default branch to
        // the game listener.
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showToast(activity, "网络异常，请检查网络");
            listener.onErrorCode(1009, "网络异常，请检查网络");
            return;
        }

        // An existing session skips the request and goes straight to onAccountChecked with the
        // stored user.
        if (coordinator.isLoggedIn()) {
            listener.onAccountChecked(UserInfoHolder.INSTANCE.userInfo);
            return;
        }
        // Saves the game id and orientation, then requests the login; LoginTask receives the
        // coordinator, the activity and the flow listener.
        ResourceUtil.saveLoginParams(activity, gameId, orientation);
        LoginApi.requestLogin(gameId, new LoginTask(coordinator, activity, listener));
    }

    /**
     * 释放本地登录状态及相关资源。
     */
    public void release() {
        // Stops the coordinator, clears the user store, resets the other singleton manager and
        // releases LoginSdk; config, activity and listener on this manager stay set.
        LoginCoordinator.InstanceHolder.INSTANCE.running.set(false);
        UserInfoHolder.INSTANCE.clear();
        ZenvaRioManager.SingletonHolder.instance.reset();
        LoginSdk.INSTANCE.release();
    }
}
