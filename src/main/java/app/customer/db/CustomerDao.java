/*
 * Keeps a per-user local SQLite copy of the customer list in step with a paged server endpoint,
 * and reads it back as CustomCenterBean objects. fetchCustomerPage requests one page, chains the
 * next page, fills in pinyin letters and hands the beans to syncCustomers. On a background
 * executor, syncCustomers deletes or updates each row, or collects it as new; new rows are written
 * through saveCustomers and replaceCustomers in one transaction. Each getDatabase call must be
 * balanced by one closeDatabase or releaseDatabase, because the helper counts opens.
 */
package app.customer.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.log.Logger2;
import customercenter.sort.SectionIndexHelper;
import app.api.ApiUrls;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerDao {
  private static final String TABLE_NAME = "customerList";
  /**
   * isChanged reports whether the sync touched the table; saveCustomers and loadCustomersAsync
   * always pass true.
   */
  public interface CustomerListCallback {
    void onCustomersLoaded(List<CustomCenterBean> customers, boolean isChanged);
  }

  /**
   * Closes the database once on either branch, so db must come from getDatabase and the caller
   * must not release it again.
   */
  public static void saveCustomers(SQLiteDatabase db, List<CustomCenterBean> customers, String time, CustomerListCallback callback, boolean skipQuery) {
    // 保存到本地
    replaceCustomers(customers, time, db);
    // 读数据
    if (!skipQuery) {
      List<CustomCenterBean> result = queryCustomerList(db);
      closeDatabase();
      if (callback != null) {
        callback.onCustomersLoaded(result, true);
      }
    } else {
      closeDatabase();
    }
  }

  /**
   * 关闭数据库实例，
   */
  public static void closeDatabase() {
    // The helper is looked up by the current user id, so this releases the same instance
    // getDatabase opened; the file only closes when its open count reaches zero.
    String userId = CMUApplication.getInstance().getUserInfo().getUserId();
    CustomerDbHelper.getInstance(userId).closeDatabase();
  }

  /**
   * The keys must match the columns created in CustomerDbHelper.onCreate and read in readCustomer;
   * customerId is the primary key that replace and update match on.
   */
  public static ContentValues toContentValues(CustomCenterBean customer) {
    ContentValues values = new ContentValues();
    values.put("customerId", customer.getId());
    values.put("userId", customer.getUserId());
    values.put("phone", customer.getPhone());
    values.put("interactionStatus",customer.getInteractionStatus());
    values.put("sourceTag",customer.getSourceTag());
    values.put("orderTag", customer.getOrderTag());
    values.put("orderType", customer.getOrderType());
    values.put("clueTag", customer.getClueTag() );
    values.put("name", customer.getName());
    values.put("headUrl", customer.getHeadUrl());
    values.put("birthday", customer.getBirthday());
    values.put("memoName", customer.getMemoName());
    values.put("mergeId", customer.getMergeId());
    values.put("tags", customer.getTagStr());
    values.put("letter", customer.getLetter());
    values.put("pinyin", customer.getPinyin());
    values.put("openId", customer.getOpenId());
    values.put("recommendInWeek", customer.getRecommendInWeek());
    return values;
  }
  public static void deleteCustomer(final CustomCenterBean customCenterBean){
    StringUtils2.getExecutor().submit(new Runnable() {
      @Override public void run() {
        SQLiteDatabase db=CustomerDao.getDatabase();
        db.delete(TABLE_NAME, "customerId=?", new String[] { customCenterBean.getId() });
        CustomerDao.releaseDatabase();
      }
    });
  }
  /**
   * 根据表名查询所有
   */
  @SuppressLint("Range") public static List<CustomCenterBean> queryTable(SQLiteDatabase db, String table, String selection, String[] args) {
    // Returns null, not an empty list, when the cursor is null or any exception occurs, even
    // partway through the rows, because result is only assigned after the loop; a table with no
    // matching rows gives an empty list.
    List<CustomCenterBean> result = null;
    Cursor cursor = null;
    try {
      cursor = db.query(table, null, selection, args, null, null, null);
      if (null == cursor) {
        return result;
      }
      List<CustomCenterBean> list = new ArrayList<>();
      while (cursor.moveToNext()) {
       list.add(readCustomer(cursor));
      }
      result = list;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Reads the cursor's current row without moving it, and expects every column below to be
   * present, as queryTable's all-column query provides.
   */
  @SuppressLint("Range") public static CustomCenterBean readCustomer(Cursor cursor) {
    CustomCenterBean customCenterBean =new CustomCenterBean();
    customCenterBean.setId(cursor.getString(cursor.getColumnIndex("customerId")));
    customCenterBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
    customCenterBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
    customCenterBean.setInteractionStatus(cursor.getInt(cursor.getColumnIndex("interactionStatus")));
    customCenterBean.setSourceTag(cursor.getInt(cursor.getColumnIndex("sourceTag")));
    customCenterBean.setOrderTag(cursor.getInt(cursor.getColumnIndex("orderTag")) );
    customCenterBean.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
    customCenterBean.setClueTag(cursor.getInt(cursor.getColumnIndex("clueTag")) );
    customCenterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
    customCenterBean.setHeadUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
    customCenterBean.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
    customCenterBean.setMemoName(cursor.getString(cursor.getColumnIndex("memoName")));
    customCenterBean.setMergeId(cursor.getString(cursor.getColumnIndex("mergeId")));
    String tag=cursor.getString(cursor.getColumnIndex("tags"));
    // A null tags column becomes "[]", so Gson yields an empty tag list instead of null.
    if (tag==null){
      tag="[]";
    }
    customCenterBean.setTags(CustomCenterBean.mGson.fromJson(tag, new TypeToken<ArrayList<TagsBean>>() {
    }.getType()));
    customCenterBean.setLetter(cursor.getString(cursor.getColumnIndex("letter")));
    customCenterBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
    customCenterBean.setOpenId(cursor.getString(cursor.getColumnIndex("openId")));
    customCenterBean.setRecommendInWeek(cursor.getInt(cursor.getColumnIndex("recommendInWeek")));
    return customCenterBean;
  }

  /**
   * Increments the helper's open count; pair each call with releaseDatabase or closeDatabase.
   */
  public static SQLiteDatabase getDatabase() {
    String userId = CMUApplication.getInstance().getUserInfo().getUserId();
    return CustomerDbHelper.getInstance(userId).openDatabase();
  }

  /**
   * 更新数据库
   * @param customers
   */
  public static void replaceCustomers(List<CustomCenterBean> customers,String time,SQLiteDatabase db) {
    // replace overwrites any row with the same customerId, so re-sent customers are not
    // duplicated; an exception before setTransactionSuccessful rolls back the whole batch and is
    // only logged.
    db.beginTransaction();
    try {
      for (CustomCenterBean customer : customers) {
        db.replace(TABLE_NAME, null, toContentValues(customer));
      }
      db.setTransactionSuccessful();
      // The sync time is stored only after every row is written, so a failed batch keeps the
      // previous timestamp.
      LocalStoreUtils.instance.save("BaseMapId","timestamp2"+CMUApplication.getInstance().getUserInfo().getUserId(), time);
    } catch (Exception e) {
      Logger2.logFatal(e.getMessage());
      e.printStackTrace();
    }finally {
      db.endTransaction();
    }
  }
  /**
   * The callback runs on the executor thread; a failed query hands it null.
   */
  public static void loadCustomersAsync(final CustomerListCallback callback) {
    StringUtils2.getExecutor().submit(new Runnable() {
      @Override public void run() {
        long begin = System.currentTimeMillis();
        SQLiteDatabase db = getDatabase();
        List<CustomCenterBean> result = queryAll(db);
        releaseDatabase();
        if (callback != null) {
          callback.onCustomersLoaded(result, true);
        }
      }
    });
  }

  public static void releaseDatabase() {
    closeDatabase();
  }

  /**
   * 查询全部客户
   */
  public static List<CustomCenterBean> queryAll(SQLiteDatabase db) {
    return queryCustomerList(db);
  }

  /**
   * customerList
   */
  public static List<CustomCenterBean> queryCustomerList(SQLiteDatabase db) {
    return queryTable(db, "customerList", null, null);
  }
  /**
   * 拉取全量客户列表
   */
  public static void fetchCustomerPage(final int page,final CustomerListCallback callback){
    // The stored sync time is read once and captured, so this page's sync saves the same value it
    // sent.
    final String time=LocalStoreUtils.instance.getString("BaseMapId","timestamp2"+CMUApplication.getInstance().getUserInfo().getUserId());
    ArrayMap params=new ArrayMap();
    params.put("page",page);
    params.put("size",500);
    params.put("time",time);
    ApiClient.getInstance().getService().get(ApiUrls.CUSTOMER_LIST_URL,
            params,
        new BaseApiCallback() {
          @Override
          public void onSuccess(Call<String> call, Response<String> response, String data){
            try {
              JSONObject jsonObject=new JSONObject(data);
              String resultCode = jsonObject.optString("result");
              // Any other result code, or a missing data or page object, drops the response
              // without calling the callback.
              if ("000000".equals(resultCode)) {
                JSONObject dataObj=jsonObject.optJSONObject("data");
                if (dataObj==null)return;
                JSONObject pageObj=dataObj.optJSONObject("page");
                if (pageObj==null)return;
                int totalPages=pageObj.optInt("totalPages");
                // The next page is requested before this one is parsed: with page 0 and totalPages
                // 3, page 0 requests 1, page 1 requests 2, and at page 2 the test 3 < 3 fails.
                // Later pages pass a null callback, so only the first page reports back.
                if ((page+1)<totalPages){
                  fetchCustomerPage(page+1,null);
                }
                JSONArray dataArray=pageObj.optJSONArray("content");
                String dataJson=dataArray==null?"[]":dataArray.toString();
                Gson gson=new Gson();
                List<CustomCenterBean> beans= gson.fromJson(dataJson,new TypeToken<ArrayList<CustomCenterBean>>(){}.getType());

                SectionIndexHelper helper = new SectionIndexHelper();
                // Letters and pinyin are filled in first, so those columns are written along with
                // the rest of the row.
                helper.assignPinyinLetters(beans);
                syncCustomers(callback,time,beans);
              }
            }catch (Exception e){
              e.printStackTrace();
            }

          }

        });
  }
  public static void syncCustomers(final CustomerListCallback callback, final String time, final List<CustomCenterBean> beans){
    StringUtils2.getExecutor().submit(new Runnable() {
      @Override public void run() {
        boolean change=false;
        // An empty page returns before opening the database, so no timestamp is stored and the
        // callback is never called.
        if (beans.isEmpty()){
          return;
        }
        //表示要保存在本地库上的数据
        List<CustomCenterBean> itemList=new ArrayList<>();
        SQLiteDatabase db=getDatabase();
        for (CustomCenterBean bean:beans){
          //===0表示删除本地数据
          if (bean.getStatus()== 0){
            int row=db.delete(TABLE_NAME, "customerId=?", new String[] { bean.getId() });
            if (row>0){
              change=true;
            }
          }else {
            // The existence probe chooses between updating in place and batching for insert;
            // change is set for each kept bean, whether or not its values differed.
            Cursor cursor=db.query(TABLE_NAME, new String[]{"customerId"}, "customerId=?", new String[]{bean.getId()}, null, null, null);
            if (cursor!=null&&cursor.getCount()>0){
              db.update(TABLE_NAME, toContentValues(bean), "customerId=?", new String[]{bean.getId()});
            }else {
              itemList.add(bean);
            }
            if (cursor!=null){
              cursor.close();
            }
            change=true;
          }
        }
        // saveCustomers stores the timestamp, re-reads the table, closes the handle and reports
        // true; the other branch does the same here but reports the real change flag.
        if (!itemList.isEmpty()){
          saveCustomers(db,itemList,time,callback,false);
        }else {
          LocalStoreUtils.instance.save("BaseMapId","timestamp2"+CMUApplication.getInstance().getUserInfo().getUserId(), time);
          List<CustomCenterBean> beans = queryAll(db);
          releaseDatabase();
          if (callback != null) {

            callback.onCustomersLoaded(beans, change);
          }
        }


      }
    });
  }
}
