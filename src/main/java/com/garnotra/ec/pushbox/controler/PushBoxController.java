package com.garnotra.ec.pushbox.controler;

import android.content.Context;
import android.os.AsyncTask;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.database_sqlcipher.PushNotiDatabase;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads, stores and counts push-box entries for one shop; the database is opened on first use by
 * whichever method needs it.
 */
public class PushBoxController {
    protected PushNotiDatabase database;
    private Context context;
    private AppSettings session = null;

    public PushBoxController(Context context) {
        this.context = context;
        session = SettingsProvider.getInstance(context);
    }

    /**
     * Returns the stored entries for a shop and push type, reversed after loading, so the list
     * runs opposite to the database's order.
     */
    public ArrayList<PushNotiData> loadItems(String pushType, String shopNumber) {
        if(database == null) {
            database = new PushNotiDatabase(context);
        }
        String loginId = "";
        ArrayList<PushNotiData> pushNotiDatas;
        String[] param = {shopNumber, pushType, session.getLoginId()};
        // The stored login id is used only when isRequestBusy() is true and the id is non-empty;
        // otherwise rows are queried with an empty login id.
        if(session.isRequestBusy() && session.getLoginId() != null && !session.getLoginId().isEmpty()) {
            pushNotiDatas = database.getPushNotis(param);
        } else {
            pushNotiDatas = database.getPushNotis(new String[]{shopNumber, pushType, loginId});
        }
        Collections.reverse(pushNotiDatas);
        return pushNotiDatas;
    }

    public void fetchFromServer(ApiClient.ResultCallback callback, final String pushType) {
        SettingsProvider.getApiClient(session).fetchPushHistory(
                session.getApiAccessAddress(), pushType, new ApiClient.ResultCallback() {

                    @Override
                    public void onSuccess(Object resultObject) {
                        callback.onSuccess(resultObject);
                    }

                    @Override
                    public void onError(CommonErrorCode errorCode) {
                        callback.onError(errorCode);
                    }
                });
    }

    public void saveAsync(ArrayList<PushNotiData> origin) {
        new SaveItemsTask().execute(origin);
    }

    public int countNewItems(ArrayList<PushNotiData> items) {
        // Stores the first "mall_news" id the current user may see as the access header, then
        // counts the entries ahead of it; the header is null when nothing qualifies.
        session.setAccessHeader(findFirstValidId("mall_news", session.getShopNumber()));
        return countItemsBefore(items, session.getAccessHeader());
    }

    /**
     * Calls trimPushNotis on the database with shop number and type and returns its result.
     */
    public int countItemsFor(String pushType, String shopNumber) {
        if(database == null) {
            database = new PushNotiDatabase(context);
        }

        String[] param = {shopNumber, pushType};
        return database.trimPushNotis(param);
    }

    /**
     * Null input gives null, not an empty list; entries are kept only when their member group
     * passes isInList.
     */
    public ArrayList<PushNotiData> filterAvailable(ArrayList<PushNotiData> pushNotiDatas) {
        if(pushNotiDatas == null) {
            return null;
        }
        ArrayList<PushNotiData> list = new ArrayList<>();
        for(PushNotiData data : pushNotiDatas) {
            String target = data.getMemberGroup();
            if(RootAndUtilHelper.getInstance().isInList(target)) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * With isRequestBusy() true, entries with no member group or one accepted by isInList pass;
     * otherwise only entries without a member group pass. A null member group throws here, unlike
     * isAvailableFor.
     */
    private ArrayList<PushNotiData> filterByTarget(ArrayList<PushNotiData> items, boolean requestBusy) {
        ArrayList<PushNotiData> filtered_data = new ArrayList<>();
        if(requestBusy) {
            for(PushNotiData data : items) {
                if(data.getMemberGroup().isEmpty() || RootAndUtilHelper.getInstance().isInList(data.getMemberGroup())) {
                    filtered_data.add(data);
                }
            }
        } else {
            for(PushNotiData data : items) {
                if(data.getMemberGroup().isEmpty()) {
                    filtered_data.add(data);
                }
            }
        }
        return filtered_data;
    }

    /**
     * Writes only the entries before the one matching the access header, in reverse order, so the
     * oldest new entry is inserted first.
     */
    private void saveNewItems(ArrayList<PushNotiData> items) {
        if(database == null) {
            database = new PushNotiDatabase(context);
        }
        ArrayList<PushNotiData> filtered_data = getItemsBeforeLast(items);

        Collections.reverse(filtered_data);
        String autoLoginId = null;
        // Rows carry the login id only when auto login is on; otherwise the id is null.
        if(session.isAutoLogin()) autoLoginId = session.getLoginId();
        String shopNo = session.getShopNumber();
        for(PushNotiData item : filtered_data) {
            // This check repeats the cut made by getItemsBeforeLast, so it ends the loop only if
            // the header id turns up again.
            if(item.getPushNo().equals(session.getAccessHeader())) {
                break;
            }
            PushNotiData stored = new PushNotiData(
                    Integer.parseInt(shopNo),
                    autoLoginId,
                    item.getType(),
                    item.getContents(),
                    false,
                    RootAndUtilHelper.getInstance().getCurrentTimeMillis(),
                    item.getPushNo(),
                    item.getMemberGroup()
            );
            database.insertPushNoti(stored);
        }
    }

    /**
     * Scans the stored entries and returns the first push number the current user may see, or null
     * when none qualifies.
     */
    private String findFirstValidId(String type, String shopNum) {
        ArrayList<PushNotiData> old = loadItems(type, shopNum);
        boolean member = session.isRequestBusy();
        if(old != null && old.size() > 0) {
            for(PushNotiData data : old) {
                if(isAvailableFor(data, member)) return data.getPushNo();
            }
        }
        return null;
    }

    private boolean isAvailableFor(PushNotiData data, boolean member) {
        if(member) {
            return data.getMemberGroup() == null
                    || data.getMemberGroup().isEmpty()
                    || RootAndUtilHelper.getInstance().isInList(data.getMemberGroup());
        }
        return data.getMemberGroup() == null || data.getMemberGroup().isEmpty();
    }

    /**
     * Both branches give the same result, so member has no effect.
     */
    private boolean isIdMismatch(PushNotiData data, String firstValidId, boolean member) {
        if(member) {
            return !data.getPushNo().equals(firstValidId);
        }
        return !data.getPushNo().equals(firstValidId);
    }

    /**
     * Counts the visible entries that come before the one whose push number equals id; a null id
     * counts every visible entry.
     */
    private int countItemsBefore(ArrayList<PushNotiData> items, String id) {
        int count = 0;
        if(items.size() > 0) {
            boolean member = session.isRequestBusy();
            ArrayList<PushNotiData> list = filterByTarget(items, member);
            for(PushNotiData data : list) {
                if(isIdMismatch(data, id, member)) count++;
                else break;
            }
        }
        return count;
    }

    /**
     * Keeps entries up to, but not including, the first whose push number equals the access
     * header; with no match the whole list is kept.
     */
    private ArrayList<PushNotiData> getItemsBeforeLast(ArrayList<PushNotiData> newItems) {
        ArrayList<PushNotiData> list = new ArrayList<>();
        String id = session.getAccessHeader();
        for(PushNotiData data : newItems) {
            if(data.getPushNo().equals(id)) break;
            list.add(data);
        }
        return list;
    }

    /**
     * Saving runs off the main thread, and onPostExecute then calls countItemsFor for "mall_news"
     * on the main thread.
     */
    private class SaveItemsTask extends AsyncTask<ArrayList<PushNotiData>, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<PushNotiData>... items) {
            saveNewItems(items[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            countItemsFor("mall_news", session.getShopNumber());
        }

        @Override
        protected void onProgressUpdate(Void... voids) {
        }
    }
}
