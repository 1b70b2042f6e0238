/*
 * Runs the anti-addiction check for one signed-in user. startCheck records the activity and user
 * fields and hands StartCheckTask to TaskExecutor; handleResponse parses the reply into
 * authResult, stores its status per uid, and by reply code notifies SdkController, shows beans, or
 * tears everything down. Beans reach the screen through showAuthBeans' tasks, showAntiDialog and
 * showFloatTip. The singleton is SdkController's heartbeat listener, so each heartbeat sends a
 * play-time report with the stored token. AuthWebDialog and TipDialog register weak refs here in
 * onCreate and clear them in onDestroy; getDialog and dismissDialogs read the refs.
 */
package app.zenvario;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.zenvario.bean.AuthBean;
import app.zenvario.bean.AuthNotice;
import app.zenvario.bean.AuthResponse;
import app.common.base.BaseDialogFragment;
import app.common.util.HttpClient;
import app.common.util.Logger;
import app.common.util.TaskExecutor;
import app.common.widget.DismissRunnable;
import app.common.widget.FloatPopup;
import app.config.SdkConfig;
import app.event.EventReporter;
import app.support.ResourceUtil;
import app.user.bean.UserInfo;
import text.html.links.CustomTagHandler;

public class ZenvaRioManager implements HeartbeatListener {
    /**
     * Holder idiom: the JVM creates the single instance when SingletonHolder is first used, and
     * class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final ZenvaRioManager instance = new ZenvaRioManager();
    }

    public ZenvaRioManager() {
        // Merely creating the singleton installs it as SdkController's heartbeat listener,
        // replacing any listener set before.
        SdkController.SingletonHolder.instance.heartbeatListener = this;
    }

    /**
     * Host activity set by startCheck; preferences, toasts, fragment managers and the float popup
     * all use it, so most methods need startCheck to have run first.
     */
    public Activity activity;
    public String gameId;
    public String uid;
    public String nick;
    public String platform;
    /**
     * Anti dialog last created by showAntiDialog; while it is visible, new beans update it in
     * place.
     */
    public ZenvaRioDialog antiDialog;
    /**
     * Read through getDialog; that dialog is dismissed on reply code 200, by dismissAll, and
     * before a new anti dialog is created.
     */
    public WeakReference<DialogFragment> dialogRef;
    public WeakReference<DialogFragment> authRef;
    public WeakReference<DialogFragment> tipRef;
    public TipDialog tipDialog;

    /**
     * Created on the first showFloatTip and reused afterwards; dismissAll and showAntiDialog
     * dismiss it but keep the reference.
     */
    public FloatPopup floatPopup;
    public BaseDialogFragment baseDialog;
    public AuthWebDialog authDialog;
    /**
     * Carries the token from startCheck, which is sent with every play-time report, plus the
     * fields parsed by handleResponse; reset nulls the token.
     */
    public AuthResponse authResult = new AuthResponse();

    /**
     * unregisterLifecycle removes this same object, so it must stay the instance that was
     * registered.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleWatcher(this);

    public boolean checked;

    public void startCheck(Activity act, UserInfo info) {
        Logger.info("fcm", "checkFcm");
        activity = act;
        this.gameId = ResourceUtil.gameId;
        this.uid = info.uid;
        this.nick = info.nick;
        this.platform = info.platform;
        // Storing the token in authResult lets reportPlayTime read it without the UserInfo.
        authResult.token = info.token;
        TaskExecutor.execute(new StartCheckTask(this));
    }

    public void handleResponse(final String json) throws JSONException {
        // Missing keys do not throw: optInt gives 0, which falls to default, and optJSONObject
        // gives null, which is passed to authResult.parse. Malformed JSON throws JSONException to
        // the caller.
        JSONObject obj = new JSONObject(json);
        int status = obj.optInt("code");
        String msg = obj.optString("message");
        JSONObject res = obj.optJSONObject("result");
        authResult.parse(res);
        // The status is stored under the uid as key; commit writes synchronously before the switch
        // runs.
        activity.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE)
                .edit()
                .putInt(uid, authResult.getStatus())
                .commit();
        if (authResult.getStatus() == 1) {
            // Status 1 gets a toast saying the user is an adult and may play normally.
            ResourceUtil.showToast(activity.getApplicationContext(), "您在示例实名库的身份是成年人，可正常游戏。");
        }
        switch (status) {
            // Code 200: login and beans are reported, then the anti dialog and both
            // identity-dialog handles are closed.
            case 200:
                SdkController.SingletonHolder.instance.notifyLogin(authResult.realName, getSortedBeans());
                SdkController.SingletonHolder.instance.notifyBeans(authResult.beans);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                dismissDialogs();
                break;
            case 201:
                SdkController.SingletonHolder.instance.notifyLogin(authResult.realName, getSortedBeans());
                SdkController.SingletonHolder.instance.notifyBeans(authResult.beans);
                // Code 201 reports the same as 200 but shows the pending beans instead of closing
                // anything.
                showAuthBeans(authResult.pendingBeans);
                break;
            case 202:
                SdkController.SingletonHolder.instance.notifyLogin(authResult.realName, getSortedBeans());
                SdkController.SingletonHolder.instance.notifyBeans(authResult.beans);
                List<AuthBean> list;
                // No pending beans and no beans shows the default bean alone; beans but no pending
                // closes the dialogs as code 200 does; any pending beans are shown.
                if (authResult.pendingBeans.size() == 0 && authResult.getBeans().size() == 0) {
                    list = new ArrayList<>();
                    list.add(authResult.defaultBean);
                    showAuthBeans(list);
                } else if (authResult.pendingBeans.size() == 0) {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    dismissDialogs();
                } else {
                    showAuthBeans(authResult.pendingBeans);
                }
                break;
            case 203:
                // Code 203 shows the pending beans, then marks the flow complete and stops
                // watching the activity lifecycle.
                showAuthBeans(authResult.pendingBeans);
                SdkController.SingletonHolder.instance.notifyCompleted();
                unregisterLifecycle();
                break;
            case 100:
                // Code 100 completes the flow and removes every popup and dialog, the same
                // teardown reset does apart from the token.
                SdkController.SingletonHolder.instance.notifyCompleted();
                unregisterLifecycle();
                dismissAll();
                dismissDialogs();
                break;
            case 401:
            case 402:
            case 403:
                // Codes 401 to 403 only log the message and fall through to default; any other
                // code does nothing.
                Logger.error("fcm", msg);
            default:
                break;
        }
    }

    public final void dismissAll() {
        if (floatPopup != null) {
            floatPopup.dismiss();
        }
        // The float popup is closed even without an activity; the anti dialog only when one is
        // set.
        if (activity == null) {
            return;
        }
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onHeartbeat(int heartInterval) {
        Logger.info("fcm", "onBeat");
        // The interval is sent as the played duration, using the gameId and uid stored by
        // startCheck.
        reportPlayTime(gameId, uid, heartInterval);
    }

    public final void reportPlayTime(String gameId, String uid, long heartInterval) {
        // Any exception while building or sending is printed and swallowed, so a heartbeat never
        // throws back to SdkController.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("gid", gameId);
            params.put("uid", uid);
            params.put("token", authResult.token);
            params.put("duration", heartInterval);
            // The ptid value depends only on SdkConfig.isTest.
            params.put("ptid", SdkConfig.isTest ? "20" : "1020");
            HttpClient.send(new ReportRequest(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAuthBeans(List<AuthBean> beans) {
        Logger.info("portal", "beans.size = " + beans.size());
        // Only a single bean, or exactly two beans with at least one of type 1, starts a task; two
        // beans both of type 2, or an empty list, show nothing.
        if (beans.size() == 1) {
            TaskExecutor.execute(new ShowSingleBeanTask(this, beans.get(0), beans));
        } else if (beans.size() == 2 && (
                beans.get(0).type == 1 || beans.get(1).type == 1)) {
            TaskExecutor.execute(new ShowPairBeansTask(this, beans));
        }
    }

    public void showAuthWeb(Activity activity) {
        // A new AuthWebDialog is made on each call and kept in authDialog so that dismissDialogs
        // can close it.
        this.authDialog = new AuthWebDialog();
        authDialog.show(activity.getFragmentManager(), "com.hykb.sdk:auth.web");
    }

    public void showTipDialog() {
        tipDialog = new TipDialog();
        tipDialog.show(activity.getFragmentManager(), "com.hykb.sdk:anti.tip");
        // The flow is marked complete right after the tip is shown, not when one of its buttons is
        // pressed.
        SdkController.SingletonHolder.instance.notifyCompleted();
    }

    public void showFloatTip(String text, AuthNotice authNotice) {
        // An existing popup only gets new texts and is shown again; its size, position and
        // listeners stay as they were at creation.
        if (floatPopup != null) {
            floatPopup.setText(ResourceUtil.getResId(activity, "tv_tip"), Html.fromHtml(text));
            floatPopup.setText(ResourceUtil.getResId(activity, "tv_detail"),
                    authNotice != null ? authNotice.text : "");
            floatPopup.show();
            return;
        }
        FloatPopup popup = new FloatPopup(activity);
        // Auto-dismiss delay in milliseconds, as passed to postDelayed.
        popup.duration = 3000;
        // restart the auto-dismiss timer if the popup is already showing
        if (popup.showing && popup.duration != 0) {
            FloatPopup.handler.removeCallbacksAndMessages(popup);
            popup.postDelayed(new DismissRunnable(popup), popup.duration);
        }
        int layoutId = activity.getResources().getIdentifier("hykb_anti_float_pop", "layout", activity.getPackageName());
        // Inflating against a FrameLayout without attaching gives the root
        // FrameLayout.LayoutParams built from its XML size and gravity, which the next lines read.
        popup.contentView = LayoutInflater.from(popup.context).inflate(layoutId, new FrameLayout(popup.context), false);
        ViewGroup.LayoutParams layoutParams = popup.contentView.getLayoutParams();
        // The layout's size is copied only while both popup dimensions are still WRAP_CONTENT.
        if (layoutParams != null && popup.params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && popup.params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            popup.params.width = layoutParams.width;
            if (popup.showing) {
                popup.update();
            }
            popup.params.height = layoutParams.height;
            if (popup.showing) {
                popup.update();
            }
        }
        // The gravity taken from the layout, or CENTER, is only provisional: it is overwritten
        // with TOP|START below.
        if (popup.params.gravity == Gravity.NO_GRAVITY) {
            popup.setGravity(layoutParams instanceof FrameLayout.LayoutParams
                    ? ((FrameLayout.LayoutParams) layoutParams).gravity
                    : layoutParams instanceof LinearLayout.LayoutParams
                    ? ((LinearLayout.LayoutParams) layoutParams).gravity : Gravity.CENTER);
        }
        if (popup.showing) {
            popup.update();
        }
        popup.setGravity(Gravity.TOP | Gravity.START);
        // 8dp offset from the top
        popup.params.y = (int) (activity.getResources().getDisplayMetrics().density * 8.0F + 0.5F);
        if (popup.showing) {
            popup.update();
        }
        popup.setText(ResourceUtil.getResId(activity, "tv_tip"), Html.fromHtml(text));
        popup.setText(ResourceUtil.getResId(activity, "tv_detail"),
                authNotice != null ? authNotice.text : "");
        // Close and detail clicks go to listeners holding this manager; the detail listener also
        // gets the notice.
        popup.setOnClickListener(ResourceUtil.getResId(activity, "iv_close"), new FloatCloseClickListener(this));
        popup.setOnClickListener(ResourceUtil.getResId(activity, "tv_detail"), new FloatDetailClickListener(this, authNotice));
        popup.show();
        // Cached so that later calls take the reuse path at the top of this method.
        floatPopup = popup;
    }

    public void setAuthRef(DialogFragment fragment) {
        this.authRef = new WeakReference<>(fragment);
    }

    /**
     * Closes the dialog from showAuthWeb only when it is visible, allowing state loss, and the one
     * held in authRef with a plain dismiss; both may be the same fragment.
     */
    public void dismissDialogs() {
        if (authDialog != null) {
            if (authDialog.isVisible()) {
                authDialog.dismissAllowingStateLoss();
            }
        }
        if (authRef != null && authRef.get() != null) {
            authRef.get().dismiss();
        }
    }

    public void setDialogRef(DialogFragment fragment) {
        this.dialogRef = new WeakReference<>(fragment);
    }

    public DialogFragment getDialog() {
        // Gives null both when no dialog was registered and when the fragment has been collected.
        if (dialogRef != null && dialogRef.get() != null) {
            return dialogRef.get();
        }
        return null;
    }

    private List<AuthBean> getSortedBeans() {
        // The list is sorted in place with BeanComparator and returned as is, so authResult sees
        // the new order; a null list gives a fresh empty one.
        List<AuthBean> beans = authResult.beanList;
        if (beans == null) {
            return new ArrayList<>();
        }
        Collections.sort(beans, new BeanComparator(this));
        return beans;
    }

    public static void showAntiDialog(final ZenvaRioManager zenvaRioManager, final List<AuthBean> authBeans) {
        // Any float tip closes first; nothing shows if the activity is missing or finishing, or,
        // on API 17 and above where isDestroyed exists, destroyed.
        if (zenvaRioManager.floatPopup != null) {
            zenvaRioManager.floatPopup.dismiss();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (zenvaRioManager.activity == null || zenvaRioManager.activity.isFinishing()) {
                return;
            }
        } else if (zenvaRioManager.activity == null || zenvaRioManager.activity.isFinishing() || zenvaRioManager.activity.isDestroyed()) {
            return;
        }
        String nick = zenvaRioManager.nick;
        String uid = zenvaRioManager.uid;
        String platform = zenvaRioManager.platform;

        // A dialog that is already visible gets its beans, user fields, texts and listeners
        // refreshed in place, and stays: no new one is shown.
        if (zenvaRioManager.antiDialog != null && zenvaRioManager.antiDialog.isVisible()) {
            zenvaRioManager.antiDialog.beans.clear();
            zenvaRioManager.antiDialog.beans.addAll(authBeans);
            zenvaRioManager.antiDialog.nick = nick;
            zenvaRioManager.antiDialog.uid = uid;
            zenvaRioManager.antiDialog.platform = platform;
            // It shows the type-1 bean of the new beans, else the first, as when it was created.
            zenvaRioManager.antiDialog.bean = authBeans.get(0);
            for (AuthBean each : authBeans) {
                if (each.type == 1) {
                    zenvaRioManager.antiDialog.bean = each;
                    break;
                }
            }
            AuthBean bean = zenvaRioManager.antiDialog.bean;
            if (bean != null) {
                Logger.info("dev", bean.toString());
                if (!TextUtils.isEmpty(zenvaRioManager.antiDialog.bean.message)) {
                    // Html.fromHtml with flags exists from API 24; older devices use the form
                    // without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        zenvaRioManager.antiDialog.contentView.setText(Html.fromHtml(zenvaRioManager.antiDialog.bean.message, Html.FROM_HTML_MODE_LEGACY, null, new CustomTagHandler()));
                    } else {
                        zenvaRioManager.antiDialog.contentView.setText(Html.fromHtml(zenvaRioManager.antiDialog.bean.message, null, new CustomTagHandler()));
                    }
                }

                List<String> details = zenvaRioManager.antiDialog.bean.details;
                // Details are joined by the dialog and shown as HTML; a null or empty list hides
                // the view.
                if (details != null && details.size() != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        zenvaRioManager.antiDialog.detailView.setText(Html.fromHtml(zenvaRioManager.antiDialog.joinDetails(details), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        zenvaRioManager.antiDialog.detailView.setText(Html.fromHtml(zenvaRioManager.antiDialog.joinDetails(details)));
                    }
                    zenvaRioManager.antiDialog.detailView.setVisibility(View.VISIBLE);
                } else {
                    zenvaRioManager.antiDialog.detailView.setVisibility(View.GONE);
                }

                AuthNotice notice = zenvaRioManager.antiDialog.bean.notice;
                // The notice line shows only when its text and target are both non-empty.
                if (notice == null || TextUtils.isEmpty(notice.text) || TextUtils.isEmpty(zenvaRioManager.antiDialog.bean.notice.target)) {
                    zenvaRioManager.antiDialog.noticeView.setVisibility(View.GONE);
                } else {
                    zenvaRioManager.antiDialog.noticeView.setText(zenvaRioManager.antiDialog.bean.notice.text);
                    zenvaRioManager.antiDialog.noticeView.setVisibility(View.VISIBLE);
                }

                if (zenvaRioManager.antiDialog.bean.items != null && zenvaRioManager.antiDialog.bean.items.size() > 0) {
                    zenvaRioManager.antiDialog.firstButton.setText(zenvaRioManager.antiDialog.bean.items.get(0).text);
                }

                // Two or more items show both buttons and the divider with a left-button
                // background; otherwise the first button stands alone with the single-button
                // background.
                if (zenvaRioManager.antiDialog.bean.items != null && zenvaRioManager.antiDialog.bean.items.size() > 1) {
                    zenvaRioManager.antiDialog.secondButton.setText(zenvaRioManager.antiDialog.bean.items.get(1).text);

                    zenvaRioManager.antiDialog.secondButton.setVisibility(View.VISIBLE);
                    zenvaRioManager.antiDialog.divider.setVisibility(View.VISIBLE);
                    zenvaRioManager.antiDialog.firstButton.setBackgroundResource(ResourceUtil.getDrawableId(zenvaRioManager.antiDialog.getActivity(), "hykb_bg_default_dialog_left_btn"));
                } else {
                    zenvaRioManager.antiDialog.secondButton.setVisibility(View.GONE);
                    zenvaRioManager.antiDialog.divider.setVisibility(View.GONE);
                    zenvaRioManager.antiDialog.firstButton.setBackgroundResource(ResourceUtil.getDrawableId(zenvaRioManager.antiDialog.getActivity(), "hykb_bg_default_dialog_single_btn"));
                }
            }

            // The listeners are set again on each refresh, all bound to the same dialog.
            zenvaRioManager.antiDialog.noticeView.setOnClickListener(new DialogDetailListener(zenvaRioManager.antiDialog));
            zenvaRioManager.antiDialog.firstButton.setOnClickListener(new DialogLeftButtonListener(zenvaRioManager.antiDialog));
            zenvaRioManager.antiDialog.secondButton.setOnClickListener(new DialogRightButtonListener(zenvaRioManager.antiDialog));
            return;
        }
        // Before a new anti dialog is created, the one held in dialogRef is closed.
        if (zenvaRioManager.getDialog() != null) {
            zenvaRioManager.getDialog().dismiss();
        }
        ZenvaRioDialog zenvaRioDialog = new ZenvaRioDialog();
        Bundle args = new Bundle();
        // The raw cast needs authBeans to be an ArrayList at runtime, or it throws
        // ClassCastException.
        args.putParcelableArrayList("config", (ArrayList) authBeans);
        args.putString("nick", nick);
        args.putString("uid", uid);
        args.putString("platform", platform);
        zenvaRioDialog.setArguments(args);
        zenvaRioManager.antiDialog = zenvaRioDialog;
        if (!zenvaRioManager.antiDialog.isVisible()) {
            zenvaRioManager.antiDialog.show(zenvaRioManager.activity.getFragmentManager(), "com.hykb.sdk:anti");
        }
    }

    /**
     * Acts on the target of a button or a notice: "auth" opens the identity page, "exit" leaves the
     * game. Any other target only closes what was clicked.
     */
    public void handleTarget(String target) {
        // Other targets take no action in this method.
        if ("auth".equals(target)) {
            showAuthWeb(activity);
        } else if ("exit".equals(target)) {
            EventReporter.SingletonHolder.instance.report(2005, "退出游戏或者注销账号");
        }
    }

    public void setTipRef(DialogFragment fragment) {
        this.tipRef = new WeakReference<>(fragment);
    }

    public void reset() {
        if (authResult != null) {
            // Nulling the token means later play-time reports send no token.
            authResult.token = null;
        }
        // Then comes the same teardown as reply code 100.
        SdkController.SingletonHolder.instance.notifyCompleted();
        unregisterLifecycle();
        dismissAll();
        dismissDialogs();
    }

    public void handleAuthBean(AuthBean bean) {
        // A type 2 bean becomes a float tip with its notice; any other type goes alone through
        // showAuthBeans, where a single bean always starts the single-bean task.
        if (bean.type == 2) {
            showFloatTip(bean.message, bean.notice);
        } else {
            List<AuthBean> list = new ArrayList<AuthBean>();
            list.add(bean);
            showAuthBeans(list);
        }
    }

    public final void unregisterLifecycle() {
        // Without an activity there is nothing to unregister from.
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
