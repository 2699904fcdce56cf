/*
 * Retrofit declaration of the story service calls: each method becomes an HTTP request on a path
 * relative to the base URL, with query parameter names taken from Constant. Calls return RxJava
 * Observables, which send the request when subscribed. Typed results rely on the configured
 * converter, while ResponseBody results leave parsing to the caller.
 */
package com.telrerex.storytime_english_android.Util;

import com.telrerex.storytime_english_android.Model.BookCategoryModel;
import com.telrerex.storytime_english_android.Model.MyBookModel;
import com.telrerex.storytime_english_android.Model.RatingModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import static com.telrerex.storytime_english_android.Util.Constant.AGE;
import static com.telrerex.storytime_english_android.Util.Constant.APP_VERSION;
import static com.telrerex.storytime_english_android.Util.Constant.CATEGORY;
import static com.telrerex.storytime_english_android.Util.Constant.DEVICE;
import static com.telrerex.storytime_english_android.Util.Constant.DEVICE_ID;
import static com.telrerex.storytime_english_android.Util.Constant.FILTER;
import static com.telrerex.storytime_english_android.Util.Constant.LANG;
import static com.telrerex.storytime_english_android.Util.Constant.PAGE_NO;

/**
 * interface for api request  call
 */
public interface NetworkServiceInterface {

    /**
     * Parameter order differs between methods and all parameters are strings, so swapped arguments
     * compile and are sent under the wrong query names.
     */
    @GET("index.php/admin/GetFeatureImage/")
    Observable<ResponseBody> getFeatureBooks
            (@Query(DEVICE_ID) String deviceId, @Query(DEVICE) String device, @Query(LANG) String lang, @Query(APP_VERSION) String appversion);


    /**
     * Same endpoint as LoadMoreBook1. This one converts the reply to BookCategoryModel, while the
     * other returns the raw body.
     */
    @GET("index.php/admin/RequestStoriesDetailsForMoreBook/")
    Observable<BookCategoryModel> LoadMoreBook
            (@Query(DEVICE_ID) String deviceId, @Query(PAGE_NO) String pageNo, @Query(LANG) String lang, @Query(DEVICE) String device,
             @Query(FILTER) String filter, @Query(APP_VERSION) String appversion);

    @GET("index.php/admin/RequestStoriesDetailsForMoreBook/")
    Observable<ResponseBody> LoadMoreBook1
            (@Query(DEVICE_ID) String deviceId, @Query(PAGE_NO) String pageNo, @Query(LANG) String lang, @Query(DEVICE) String device,
             @Query(FILTER) String filter, @Query(APP_VERSION) String appversion);


    /**
     * Adds an age parameter to the load-more query. Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("index.php/admin/RequestStoriesDetailsForMoreBook/")
    Observable<ResponseBody> LoadMoreBookAgeWise
            (@Query(DEVICE_ID) String deviceId, @Query(PAGE_NO) String pageNo, @Query(LANG) String lang, @Query(DEVICE) String device,
             @Query(FILTER) String filter,@Query(AGE) String age, @Query(APP_VERSION) String appversion);

    /**
     * The same load-more query, with a category parameter in place of age.
     */
    @GET("index.php/admin/RequestStoriesDetailsForMoreBook/")
    Observable<ResponseBody> LoadMoreBookCategoryWise
            (@Query(DEVICE_ID) String deviceId, @Query(PAGE_NO) String pageNo, @Query(LANG) String lang, @Query(DEVICE) String device,
             @Query(FILTER) String filter,@Query(CATEGORY) String category, @Query(APP_VERSION) String appversion);

    @GET("index.php/admin/getMyBooks/")
    Observable<MyBookModel> getMyBooks
            (@Query(DEVICE_ID) String deviceId, @Query(DEVICE) String device, @Query(LANG) String lang, @Query(APP_VERSION) String appversion);

    @POST("index.php/admin/setRatingApi/")
    Observable<ResponseBody> sendRating(@Body RatingModel rating);
}
