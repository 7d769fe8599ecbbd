/*
 * Represents one stored push message row and turns its JSON contents into an FcmData on demand.
 * The constructor or setters fill the row fields. getFcmData then calls parseContents once and
 * caches the result, so later reads reuse it. Parsing reads each JSON key separately and falls
 * back to a default when a key is absent. It also rewrites an external link so that it drops its
 * push_code query parameter.
 */
package com.garnotra.ec.data;

import android.net.Uri;
import android.util.Log;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.fcm.FcmData;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 푸시 리스트 데이터
 */
public class PushNotiData {
    private static final String TAG = "b";
    private String pushNo;
    private String type;
    private String contents;
    private long regDate;
    private boolean isRead;
    /**
     * A selection flag held only in memory: it is not a constructor argument and starts false on
     * each new object.
     */
    private boolean checked;
    private String userId;
    private int shopNo;
    private String memberGroup;
    private FcmData fcmData;

    public PushNotiData() {
        //empty constructor
    }

    public PushNotiData(int shopNo, String userId, String type, String contents, boolean isRead, long regDate, String pushNo, String memberGroup) {
        this.shopNo = shopNo;
        this.userId = userId;
        this.type = type;
        this.contents = contents;
        this.isRead = isRead;
        this.regDate = regDate;
        this.pushNo = pushNo;
        this.memberGroup = memberGroup;
    }

    /**
     * The length check uses the argument, but the JSON is read from the stored contents;
     * getFcmData passes the stored contents, so both agree there. A null argument throws at
     * length().
     */
    public void parseContents(String pushContents) {
        // Assigned before any check. Even short or non-JSON contents therefore leave an empty
        // FcmData, which getFcmData will not parse again.
        fcmData = new FcmData();

        // 너무 짧은 값은 그대로 반환.
        if (pushContents.length() < 10) {
            return;
        }

        try {
            // If the contents are not a JSON object, this throws to the outer catch and no FcmData
            // field is set.
            JSONObject contentDic = new JSONObject(getContents());
            try {
                fcmData.setTitle(contentDic.getString("title"));
            } catch (JSONException e) {
                fcmData.setTitle("");
            }

            try {
                fcmData.setContents(contentDic.getString("contents"));
            } catch (JSONException e) {
                fcmData.setContents("");
            }

            try {
                fcmData.setBody(contentDic.getString("body"));
            } catch (JSONException e) {
                fcmData.setBody("");
            }

            try {
                fcmData.setPushLinkType(contentDic.getString("pushlinktype"));
            } catch (JSONException e) {
                fcmData.setPushLinkType("external");
            }

            try {
                // Only the exact string "T" turns linking on; "t", "Y" or a missing key all give
                // false.
                fcmData.setPushLinkUse(contentDic.getString("pushlinkuse").equals("T"));
            } catch (JSONException e) {
                fcmData.setPushLinkUse(false);
            }

            try {
                fcmData.setPushImageUrl(URLDecoder.decode(contentDic.getString("pushimageurl"), "utf-8"));
            } catch (JSONException e) {
                fcmData.setPushImageUrl(null);
            }

            try {
                // A missing pushlinktype has already defaulted to "external", so payloads without
                // a type also take this branch.
                if (fcmData.getPushLinkType().equals("external")) {
                    String originPath = URLDecoder.decode(contentDic.getString("external"), "utf-8");
                    Uri originUri = Uri.parse(originPath);
                    Set<String> paramSet = originUri.getQueryParameterNames();
                    String[] paramKeys = paramSet.toArray(new String[paramSet.size()]);
                    URI uri = null;
                    // Whitespace becomes "+" so java.net.URI accepts the string; if it still
                    // fails, uri stays null and the decoded link is used as it is.
                    String devideUrl = originPath.replaceAll("\\s", "+");

                    try {
                        uri = new URI(devideUrl);
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "Uncaught exception", e);
                    }

                    if (uri == null) {
                        fcmData.setExternalLink(originPath);
                    } else {
                        // Only scheme, authority, path and fragment come from java.net.URI. The
                        // query is rebuilt below, which lets push_code be left out.
                        Uri.Builder builder = new Uri.Builder()
                                .scheme(uri.getScheme())
                                .authority(uri.getAuthority())
                                .path(uri.getPath())
                                .fragment(uri.getFragment());

                        // Copies every query parameter except push_code onto the rebuilt link, in
                        // the order Uri reports the names. A repeated key keeps one value, because
                        // getQueryParameter returns one. Example: the query a=1&push_code=9&b=2
                        // becomes a=1&b=2.
                        for (int i = 0; i < paramKeys.length; i++) {
                            if (!paramKeys[i].equals("push_code")) {
                                String queryKey = paramKeys[i];
                                String queryValue = originUri.getQueryParameter(queryKey);
                                builder.appendQueryParameter(queryKey, queryValue);
                            }
                        }
                        fcmData.setExternalLink(builder.build().toString());
                    }

                } else {
                    fcmData.setInternalLink(URLDecoder.decode(contentDic.getString("internal"), "utf-8"));
                    // This is a substring match. Any internal link containing mall_news or normal
                    // anywhere turns linking off, even when pushlinkuse was T.
                    if (fcmData.getInternalLink().contains("mall_news") || fcmData.getInternalLink().contains("normal")) {
                        fcmData.setPushLinkUse(false);
                    }
                }
            } catch (JSONException e) {
                // Reached when the external or internal key is missing. The message then links to
                // the app's main URL, set as the external link even for an internal type.
                fcmData.setExternalLink(SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance()).getMainUrl());
            }

            try {
                fcmData.setBenefitType(contentDic.getString("benefit_type"));
            } catch (JSONException e) {
                fcmData.setBenefitType(null);
            }

            try {
                fcmData.setBenefitEndDate(contentDic.getString("benefit_end_date"));
            } catch (JSONException e) {
                fcmData.setBenefitEndDate(null);
            }
            try {
                // Copies the payload's push_no into this row only when the helper reports the
                // row's pushNo as empty, so a pushNo already loaded from the database is kept.
                fcmData.setPushNo(contentDic.getString("push_no"));
                if (RootAndUtilHelper.getInstance().isEmpty(getPushNo())) {
                    setPushNo(contentDic.getString("push_no"));
                }
            } catch (JSONException e) {
                fcmData.setPushNo("");
            }
        } catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Uncaught exception", e);
        }
    }

    public long getRegDate() {
        return this.regDate;
    }

    public String getContents() {
        return this.contents;
    }

    public int getShopNo() {
        return shopNo;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushNo() {
        return pushNo;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public FcmData getFcmData() {
        // Parses on first call only. Because fcmData is never reset, a later setContents does not
        // change what this returns.
        if (fcmData == null) {
            parseContents(getContents());
        }

        return fcmData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPushNo(String pushNo) {
        this.pushNo = pushNo;
    }

    public void setMemberGroup(String memberGroup) {
        this.memberGroup = memberGroup;
    }
}
