/*
 * Parsed state of a report answer, refilled in place by parse for each answer.
 */
package app.zenvario.bean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a play-time report. The token is kept between reports unless an answer brings a
 * new one.
 */
public class AuthResponse {
    public int status;
    public boolean realName;
    public String token;
    /* 计时提醒，beanList 与 beans 是同一个列表 */
    public ArrayList<AuthBean> beans = new ArrayList<>();
    /**
     * Starts as an alias of beans; parse reassigns it after replacing beans, so both names keep
     * pointing at one list.
     */
    public ArrayList<AuthBean> beanList = beans;
    /* 需要立即展示的提醒 */
    public ArrayList<AuthBean> pendingBeans = new ArrayList<>();
    public AuthBean defaultBean;

    /**
     * A null result leaves nothing pending, no beans and status 0.
     */
    public void parse(JSONObject result) {
        // Every field except the token is reset first, so nothing from an earlier answer carries
        // into this one.
        status = 0;
        realName = false;
        beans = new ArrayList<>();
        pendingBeans = new ArrayList<>();
        defaultBean = null;
        if (result != null) {
            status = result.optInt("status");
            realName = result.optBoolean("realName");
            token = result.optString("token", token);
            // Missing arrays become empty lists, and a missing defaultBean stays null.
            beans = AuthBean.parseList(result.optJSONArray("beans"));
            pendingBeans = AuthBean.parseList(result.optJSONArray("pendingBeans"));
            defaultBean = AuthBean.parse(result.optJSONObject("defaultBean"));
        }
        beanList = beans;
    }

    public int getStatus() {
        return status;
    }

    public List<AuthBean> getBeans() {
        return beans;
    }
}
