/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, so that a Retrofit
 * instance configured elsewhere can generate an implementation whose calls return RxJava 1
 * Observables. Every method wraps its result in retrofit2.Response, so an HTTP error status
 * arrives as an emitted value that callers must test with isSuccessful(), and only transport or
 * conversion failures reach onError. Most endpoints send their arguments as URL query parameters,
 * a few send form-encoded bodies, and the stream and download endpoints return raw ResponseBody
 * bytes. Paths are relative and resolve against the base URL given to the Retrofit builder, and no
 * request is sent until a caller subscribes.
 */
package com.telrivan.bookdosepath.rest;

import com.telrivan.bookdosepath.json.Download;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiInterface {

    @GET("get_banner?")
    Observable<Response<Object>> getBanner(@Query("device") String device,
                                           @Query("token") String token);

    /**
     * Builds the same path with the same two parameters as getBanner, so both methods issue an
     * identical request and differ only in name.
     */
    @GET("get_banner?")
    Observable<Response<Object>> getBannerRewards(@Query("device") String device,
                                           @Query("token") String token);

    /**
     * Overloads the two-argument getHistory further down, and Java picks between them by argument
     * list, but the two call different paths. Because product_main_id is an int it is always sent,
     * with 0 going out as product_main_id=0, whereas a null lang is dropped.
     */
    @GET("my/shelf/history?")
    Observable<Response<Object>> getHistory(@Query("device") String device,
                                            @Query("token") String token,
                                            @Query("product_main_id") int product_main_id,
                                            @Query("lang") String lang);

    /**
     * Sends only device and token, so the transaction list returned depends on whichever user the
     * token identifies.
     */
    @GET("transaction/get_my_transaction_list?")
    Observable<Response<Object>> getBorrow_Return(@Query("device") String device,
                                                  @Query("token") String token);

    /**
     * Here product_main_id is a String, not an int as in most other methods, so passing null omits
     * the parameter entirely instead of sending a number.
     */
    @GET("product/get_my_reserve_list?")
    Observable<Response<Object>> getReserveAndBorrow_Return(@Query("device") String device,
                                                            @Query("token") String token,
                                                            @Query("type") String type,
                                                            @Query("product_main_id") String product_main_id);

    @POST("my/delete_user?")
    Observable<Response<Object>> getDeleteUser(@Query("device") String device,
                                               @Query("device_id") String device_id,
                                               @Query("token") String token,
                                               @Query("lang") String lang,
                                               @Query("device_token") String device_token,
                                               @Query("user_id") String user_id);

    /**
     * Every registration value travels in the query string of a POST with an empty body, and any
     * argument left null is dropped, so the server receives only the fields the caller filled in.
     */
    @POST("register/form/submit?")
    Observable<Response<Object>> getRegister(@Query("email") String email,
                                             @Query("password") String password,
                                             @Query("first_name") String first_name,
                                             @Query("last_name") String last_name,
                                             @Query("department") String department,
                                             @Query("contact_number") String contact_number,
                                             @Query("position") String position,
                                             @Query("gender") String gender,
                                             @Query("member_id") String member_id);


    @FormUrlEncoded
    @POST("login_ad?")
    Observable<Response<Object>> getLogin(@Field("device") String device,
                                          @Field("device_id") String device_id,
                                          @Field("username") String username,
                                          @Field("password") String password,
                                          @Field("user_org_id") int user_org_id);

    /**
     * Sends three form fields in the body rather than the URL, with any null value omitted from
     * the encoded body.
     */
    @FormUrlEncoded
    @POST("request/login?")
    Observable<Response<Object>> getRequestLogin(@Field("device") String device,
                                                 @Field("device_id") String device_id,
                                                 @Field("username") String username);


    /**
     * Pages through earning history one page per call; page is an int, so page 0 and page 1 are
     * distinct requests and the caller chooses where numbering starts.
     */
    @GET("reward/history/earning?")
    Observable<Response<Object>> getEarningHistory(@Query("token") String token,
                                                   @Query("lang") String lang,
                                                   @Query("page") int page);

    /**
     * Takes the same token, lang and page arguments as getEarningHistory and differs only in path.
     */
    @GET("reward/history/redemption?")
    Observable<Response<Object>> getRedemptionHistory(@Query("token") String token,
                                                      @Query("lang") String lang,
                                                      @Query("page") int page);

    /**
     * Sends the whole social profile as fourteen GET query parameters. A null argument is simply
     * dropped, so when a caller passes null for gender and link the request still succeeds with
     * the remaining twelve pairs.
     */
    @GET("login_social?")
    Observable<Response<Object>> getLoginSocial(@Query("device") String device,
                                                @Query("device_id") String device_id,
                                                @Query("social_type") String social_type,
                                                @Query("email") String email,
                                                @Query("token") String token,
                                                @Query("id") String id,
                                                @Query("name") String name,
                                                @Query("first_name") String first_name,
                                                @Query("last_name") String last_name,
                                                @Query("gender") String gender,
                                                @Query("link") String link,
                                                @Query("timezone") String timezone,
                                                @Query("updated_time") String updated_time,
                                                @Query("verified") String verified);

    /**
     * Sends device, device_id and email as query parameters, a smaller set than getLoginSocial.
     */
    @GET("request_login_social?")
    Observable<Response<Object>> getRequestSocialLogin(@Query("device") String device,
                                                       @Query("device_id") String device_id,
                                                       @Query("email") String email);

    /**
     * user_org_id is an int and always goes out, even as 0, while a null email or lang disappears
     * from the query.
     */
    @GET("forgot?")
    Observable<Response<Object>> getForgot(@Query("device") String device,
                                           @Query("email") String email,
                                           @Query("lang") String lang,
                                           @Query("user_org_id") int user_org_id);

    /**
     * Sends the password, email and code together as query parameters of a single GET.
     */
    @GET("change_password?")
    Observable<Response<Object>> getChangePassword(@Query("device") String device,
                                                   @Query("password") String password,
                                                   @Query("email") String email,
                                                   @Query("code") String code);

    /**
     * Takes no parameters and fetches a fixed JSON file relative to the base URL; the configured
     * converter decides what Object the body becomes.
     */
    @GET("TelrivanPathV4.json?")
    Observable<Response<Object>> getScript();

    /**
     * The method name is spelled getDeparment; callers must use that spelling, since it is the
     * generated interface method.
     */
    @GET("get_department?")
    Observable<Response<Object>> getDeparment(@Query("device") String device,
                                              @Query("device_id") String device_id,
                                              @Query("token") String token);

    /**
     * Returns the profile for the user identified by token, with device as the only other
     * parameter.
     */
    @GET("my/profile?")
    Observable<Response<Object>> getMyProfile(@Query("device") String device,
                                              @Query("token") String token);

    /**
     * Sends ten profile fields as a form-encoded body; fields passed as null are omitted, so the
     * server sees only those supplied.
     */
    @FormUrlEncoded
    @POST("my/profile/update?")
    Observable<Response<Object>> getUpdateMyProfile(@Field("device") String device,
                                                    @Field("token") String token,
                                                    @Field("lang") String lang,
                                                    @Field("email") String email,
                                                    @Field("name") String name,
                                                    @Field("department") String department,
                                                    @Field("contact_number") String contact_number,
                                                    @Field("gender") String gender,
                                                    @Field("avatar") String avatar,
                                                    @Field("birthday") String birthday);

    /**
     * Uses a different path and field set from getUpdateMyProfile. The image fields go through
     * form URL encoding, so characters such as +, / and = inside those strings are percent-escaped
     * and the body grows longer than the raw string.
     */
    @FormUrlEncoded
    @POST("profile/update_my_profile?")
    Observable<Response<Object>> getUpdateMyProfile1(@Field("device") String device,
                                                    @Field("token") String token,
                                                    @Field("birthday") String birthday,
                                                    @Field("province_aid") String province_aid,
                                                    @Field("phone") String phone,
                                                    @Field("user_type_aid") String user_type_aid,
                                                    @Field("profile_name") String profile_name,
                                                    @Field("relationship") String relationship,
                                                    @Field("profile_img_base64_string") String profile_img_base64_string,
                                                    @Field("child_name") String child_name,
                                                    @Field("child_birthday") String child_birthday,
                                                    @Field("child_gender") String child_gender,
                                                    @Field("child_img_base64_string") String child_img_base64_string);


    /**
     * Lists gallery album categories for the given device and token.
     */
    @GET("gallery/album/category/list?")
    Observable<Response<Object>> getGalleryCategory(@Query("device") String device,
                                                    @Query("token") String token);

    /**
     * Both album_category_id and page are ints and always sent, while sort_column is dropped when
     * null.
     */
    @GET("gallery/album/list?")
    Observable<Response<Object>> getGalleryList(@Query("token") String token,
                                                @Query("album_category_id") int album_category_id,
                                                @Query("sort_column") String sort_column,
                                                @Query("page") int page);

    /**
     * album_id is an int, so every call names an album, including 0 when that is what the caller
     * passes.
     */
    @GET("gallery/album/detail?")
    Observable<Response<Object>> getGalleryDetail(@Query("token") String token,
                                                  @Query("album_id") int album_id,
                                                  @Query("lang") String lang);

    /**
     * total_load is a String, so a caller can omit it by passing null rather than sending a
     * number.
     */
    @GET("news/get_list_popular?")
    Observable<Response<Object>> getPopularList(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("uid") String uid,
                                                @Query("total_load") String total_load);

    /**
     * Takes the same device, token, uid and total_load parameters as getPopularList and calls a
     * different path.
     */
    @GET("news/get_list_talk_of_the_town?")
    Observable<Response<Object>> getTalkTownList(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("uid") String uid,
                                                 @Query("total_load") String total_load);

    /**
     * Shares the parameter list of getPopularList and getTalkTownList, with only the path changed.
     */
    @GET("news/get_list_recommended?")
    Observable<Response<Object>> getRecommendList(@Query("device") String device,
                                                  @Query("token") String token,
                                                  @Query("uid") String uid,
                                                  @Query("total_load") String total_load);

    /**
     * product_main_id is an int here and always appears in the query.
     */
    @GET("product/category/list?")
    Observable<Response<Object>> getProductCategory(@Query("device") String device,
                                                    @Query("token") String token,
                                                    @Query("product_main_id") int product_main_id);

    /**
     * product_category_id is a String, so null removes the category filter from the request, while
     * product_main_id and page are ints and always sent.
     */
    @GET("product/list?")
    Observable<Response<Object>> getProductList(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("product_main_id") int product_main_id,
                                                @Query("sort_column") String sort_column,
                                                @Query("product_category_id") String product_category_id,
                                                @Query("page") int page);

    /**
     * Registers the push token with a POST whose values all sit in the URL query and whose body is
     * empty.
     */
    @POST("device/register?")
    Observable<Response<Object>> getRegisterPush(@Query("device") String device,
                                                 @Query("device_id") String device_id,
                                                 @Query("device_token") String device_token,
                                                 @Query("token") String token,
                                                 @Query("lang") String lang);

    /**
     * Takes only the token, so every request differs only by the user it identifies.
     */
    @GET("reward/category/list?")
    Observable<Response<Object>> getRewardsCategory(@Query("token") String token);

    /**
     * reward_category_aid is a String and vanishes when null, while page is always sent as an int.
     */
    @GET("reward/list?")
    Observable<Response<Object>> getRewardsList(@Query("token") String token,
                                                @Query("reward_category_aid") String reward_category_aid,
                                                @Query("page") int page,
                                                @Query("lang") String lang);

    /**
     * reward_id is an int and is always included alongside token and lang.
     */
    @GET("reward/detail?")
    Observable<Response<Object>> getRewardsDetail(@Query("token") String token,
                                                  @Query("lang") String lang,
                                                  @Query("reward_id") int reward_id);

    /**
     * Uses GET, and each subscription sends a fresh request, so resubscribing or applying retry to
     * the returned Observable repeats the redeem call.
     */
    @GET("reward/redeem?")
    Observable<Response<Object>> getRedeem(@Query("token") String token,
                                           @Query("lang") String lang,
                                           @Query("reward_id") int reward_id);

    /**
     * Reads the point balance for the token's user.
     */
    @GET("user/my-points?")
    Observable<Response<Object>> getPointRemain(@Query("token") String token,
                                                @Query("lang") String lang);

    /**
     * Reads the new-arrivals list using device and token only.
     */
    @GET("homepage/new-arrivals/list?")
    Observable<Response<Object>> getNewList(@Query("device") String device,
                                            @Query("token") String token);

    /**
     * Reads the homepage recommended list; its path differs from getRecommendList, which reads the
     * news recommended list.
     */
    @GET("homepage/recommended/list?")
    Observable<Response<Object>> getRecommendedList(@Query("device") String device,
                                                    @Query("token") String token);

    /**
     * product_copy_id is an int naming one copy rather than a product, unlike the product_id used
     * by the cancel call.
     */
    @GET("product/library/reserve/confirm?")
    Observable<Response<Object>> getReserveBook(@Query("token") String token,
                                                @Query("product_copy_id") int product_copy_id,
                                                @Query("lang") String lang);

    /**
     * Builds exactly the same request as getCancelReserve, with the same path, parameter names and
     * types.
     */
    @GET("my/shelf/reserved/cancel?")
    Observable<Response<Object>> getCancelReserveBook(@Query("token") String token,
                                                      @Query("product_id") int product_id,
                                                      @Query("lang") String lang);

    /**
     * The method name is spelled getInerests; page is an int and type is a String that is dropped
     * when null.
     */
    @GET("interest/product?")
    Observable<Response<Object>> getInerests(@Query("device") String device,
                                             @Query("token") String token,
                                             @Query("type") String type,
                                             @Query("page") int page);

    /**
     * Sends the interest value as a single form field, so whatever the caller places in that
     * string is sent as one encoded value.
     */
    @FormUrlEncoded
    @POST("interest/user_interest_topic/update?")
    Observable<Response<Object>> getUpdateInerests(@Field("token") String token,
                                                   @Field("interest") String interest);

    /**
     * The method name carries the same spelling as getInerests; it reads the current user's
     * interest topics.
     */
    @GET("interest/user_interest_topic?")
    Observable<Response<Object>> getUserInerestsTopic(@Query("token") String token);

    /**
     * Sends ten String query parameters, and every one that is null is dropped, so the server
     * receives only the filters the caller set.
     */
    @GET("get_product_list?")
    Observable<Response<Object>> getSearchAdvance(@Query("device") String device,
                                                  @Query("product_main_id") String product_main_id,
                                                  @Query("search_in") String search_in,
                                                  @Query("order_by") String order_by,
                                                  @Query("type") String type,
                                                  @Query("keyword") String keyword,
                                                  @Query("token") String token,
                                                  @Query("limit_start") String limit_start,
                                                  @Query("no_record") String no_record,
                                                  @Query("show_option") String show_option);

    /**
     * Takes the same search_in, order_by, limit_start, no_record and show_option strings as
     * getSearchAdvance but has no product_main_id or type parameter.
     */
    @GET("search_all?")
    Observable<Response<Object>> getSearch(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("keyword") String keyword,
                                           @Query("search_in") String search_in,
                                           @Query("order_by") String order_by,
                                           @Query("limit_start") String limit_start,
                                           @Query("no_record") String no_record,
                                           @Query("show_option") String show_option);

    /**
     * Sends a keyword with device and token to the clinic list path.
     */
    @GET("clinic/get_clinics?")
    Observable<Response<Object>> getSearchClinicList(@Query("device") String device,
                                                     @Query("token") String token,
                                                     @Query("keyword") String keyword);

    /**
     * Sends the scanned keyword with paging strings to the ISBN search path; nulls are dropped.
     */
    @GET("search_isbn?")
    Observable<Response<Object>> getSearchQRCode(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("keyword") String keyword,
                                                 @Query("limit_start") String limit_start,
                                                 @Query("no_record") String no_record);

    /*Scan Borrow Return*/
    @GET("transaction/make_transaction?")
    Observable<Response<Object>> getScanBorrow(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("type") String type,
                                               @Query("barcode") String barcode,
                                               @Query("confirm_action") String confirm_action,
                                               @Query("confirm_code") String confirm_code);

    /**
     * Mirrors the parameter list of the make_transaction call above, so both take the same
     * arguments and differ only in path.
     */
    @GET("transaction/return_transaction?")
    Observable<Response<Object>> getScanReturn(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("type") String type,
                                               @Query("barcode") String barcode,
                                               @Query("confirm_action") String confirm_action,
                                               @Query("confirm_code") String confirm_code);

    /**
     * Uses a top-level path, distinct from the product/get_my_reserve_list path used by
     * getReserveAndBorrow_Return.
     */
    @GET("get_my_reserve_list?")
    Observable<Response<Object>> getReserveListCheck(@Query("device") String device,
                                                     @Query("token") String token);

    /**
     * Sends type and parent_aid as Strings; a null parent_aid is left out of the query.
     */
    @GET("add_vdo_to_mybookshelf?")
    Observable<Response<Object>> getAddVdoShelf(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("type") String type,
                                                @Query("parent_aid") String parent_aid);

    /**
     * Takes the same four parameters as getAddVdoShelf, on the removal path.
     */
    @GET("remove_vdo_from_mybookshelf?")
    Observable<Response<Object>> getDeleteShelfVdo(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("type") String type,
                                                   @Query("parent_aid") String parent_aid);

    /**
     * Shares its path with getShelfVdo but also sends product_main_slug, which is dropped when
     * null.
     */
    @GET("my/shelf/borrowing/list?")
    Observable<Response<Object>> getShelf(@Query("token") String token,
                                          @Query("product_main_id") int product_main_id,
                                          @Query("product_main_slug") String product_main_slug,
                                          @Query("sort_column") String sort_column,
                                          @Query("lang") String lang,
                                          @Query("page") int page);

    /**
     * product_main_id is a String here, unlike the int used by getShelf.
     */
    @GET("get_mybookshelf?")
    Observable<Response<Object>> getShelfAudioBook(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("product_main_id") String product_main_id);

    /**
     * Hits the same path as getShelf without a product_main_slug parameter.
     */
    @GET("my/shelf/borrowing/list?")
    Observable<Response<Object>> getShelfVdo(@Query("token") String token,
                                             @Query("product_main_id") int product_main_id,
                                             @Query("sort_column") String sort_column,
                                             @Query("lang") String lang,
                                             @Query("page") int page);

    /**
     * product_id is an int and always sent.
     */
    @GET("my/shelf/borrowing/remove?")
    Observable<Response<Object>> getDeleteShelf(@Query("token") String token,
                                                @Query("product_id") int product_id,
                                                @Query("lang") String lang);

    /**
     * product_copy_id is a String here, whereas getReserveBook and getConfirmReserve take it as an
     * int.
     */
    @GET("my/shelf/borrowing/renew?")
    Observable<Response<Object>> getShelfRenew(@Query("token") String token,
                                               @Query("product_copy_id") String product_copy_id,
                                               @Query("lang") String lang);

    /**
     * Renews through a different path from getShelfRenew and identifies the item by copy_aid.
     */
    @GET("product/renew_transaction?")
    Observable<Response<Object>> getRenew(@Query("device") String device,
                                          @Query("token") String token,
                                          @Query("type") String type,
                                          @Query("copy_aid") String copy_aid);

    /**
     * The only method that declares a concrete model class, Download, as its body type, so the
     * converter maps the JSON onto that class.
     */
    @GET("my/shelf/borrowing/download?")
    Observable<Response<Download>> getShelfRequest(@Query("token") String token,
                                                   @Query("product_id") int product_id,
                                                   @Query("lang") String lang);

    /**
     * Sends the same path and parameters as getShelfRequest but leaves the body as Object for the
     * converter to shape.
     */
    @GET("my/shelf/borrowing/download?")
    Observable<Response<Object>> getRequestPreview(@Query("token") String token,
                                                   @Query("product_id") int product_id,
                                                   @Query("lang") String lang);

    @GET("my/shelf/borrowing/download/file/stream?")
    Observable<Response<ResponseBody>> getShelfRequestStream(@Query("token") String token,
                                                             @Query("product_id") int product_id,
                                                             @Query("lang") String lang);

    /**
     * Adds an int page to choose which preview page to fetch; like the other ResponseBody methods,
     * the body is fully buffered before it is emitted.
     */
    @GET("product/detail/preview/file/stream?")
    Observable<Response<ResponseBody>> getRequestPreviewStream(@Query("token") String token,
                                                                   @Query("product_id") int product_id,
                                                                   @Query("page") int page,
                                                                   @Query("lang") String lang);

    /**
     * product_id is an int and always sent with the token and lang.
     */
    @GET("product/elibrary/add-to-shelf?")
    Observable<Response<Object>> getAddShelf(@Query("token") String token,
                                             @Query("product_id") int product_id,
                                             @Query("lang") String lang);

    /**
     * Takes product_copy_id as an int, matching getRejectReserve.
     */
    @GET("my/shelf/reserved/my-queue/confirm?")
    Observable<Response<Object>> getConfirmReserve(@Query("token") String token,
                                                   @Query("product_copy_id") int product_copy_id,
                                                   @Query("lang") String lang);

    /**
     * Takes the same parameters as getConfirmReserve and differs only in path.
     */
    @GET("my/shelf/reserved/my-queue/reject?")
    Observable<Response<Object>> getRejectReserve(@Query("token") String token,
                                                  @Query("product_copy_id") int product_copy_id,
                                                  @Query("lang") String lang);

    /**
     * product_main_id is an int and always sent.
     */
    @GET("my/shelf/reserved/list?")
    Observable<Response<Object>> getReserveList(@Query("token") String token,
                                                @Query("product_main_id") int product_main_id,
                                                @Query("lang") String lang);

    /**
     * Returns the copies for one product_id, whose product_copy_id values feed getReserveBook.
     */
    @GET("product/library/reserve/list-copies?")
    Observable<Response<Object>> getListCopies(@Query("token") String token,
                                               @Query("product_id") int product_id,
                                               @Query("lang") String lang);

    /**
     * Builds the same request as getCancelReserveBook.
     */
    @GET("my/shelf/reserved/cancel?")
    Observable<Response<Object>> getCancelReserve(@Query("token") String token,
                                                  @Query("product_id") int product_id,
                                                  @Query("lang") String lang);

    /**
     * Reserves by product_id, an int that is always sent.
     */
    @GET("product/elibrary/reserve?")
    Observable<Response<Object>> getReserve(@Query("token") String token,
                                            @Query("product_id") int product_id,
                                            @Query("lang") String lang);

    /**
     * rating and product_id are ints and always sent, and comment is URL-encoded into the query of
     * a POST with an empty body, so spaces and non-ASCII text are percent-escaped in the URL.
     */
    @POST("product/review/submit?")
    Observable<Response<Object>> getReview(@Query("device") String device,
                                           @Query("token") String token,
                                           @Query("product_id") int product_id,
                                           @Query("rating") int rating,
                                           @Query("comment") String comment);

    /**
     * Fetches the search form definition for the token and lang.
     */
    @GET("product/search/form?")
    Observable<Response<Object>> getSearchForm(@Query("token") String token,
                                               @Query("lang") String lang);

    /**
     * All search criteria go in the URL query of a POST with an empty body; page is always sent,
     * while null strings are dropped.
     */
    @POST("product/search/form/submit?")
    Observable<Response<Object>> getNewSearch(@Query("token") String token,
                                              @Query("lang") String lang,
                                              @Query("keyword") String keyword,
                                              @Query("search_in_field") String search_in_field,
                                              @Query("search_in_product_main_id") String search_in_product_main_id,
                                              @Query("sort_by") String sort_by,
                                              @Query("page") int page);

    /**
     * Sends the isbn as a query parameter of a POST with an empty body.
     */
    @POST("product/search/isbn/submit?")
    Observable<Response<Object>> getSearchISBN(@Query("token") String token,
                                               @Query("lang") String lang,
                                               @Query("isbn") String isbn);

    /**
     * product_id is an int and always present in the query.
     */
    @GET("product/detail?")
    Observable<Response<Object>> getDetail(@Query("token") String token,
                                           @Query("product_id") int product_id,
                                           @Query("lang") String lang);

    /**
     * Reads the media-type list for the homepage using device and token.
     */
    @GET("homepage/media-type/list?")
    Observable<Response<Object>> getProductMainList(@Query("device") String device,
                                                    @Query("token") String token);

    /**
     * Lists reviews for one product_id.
     */
    @GET("product/review/list?")
    Observable<Response<Object>> getReviewList(@Query("token") String token,
                                               @Query("product_id") int product_id,
                                               @Query("lang") String lang);

    /**
     * Takes only a token and calls a different path from getBanner.
     */
    @GET("homepage/banner/list?")
    Observable<Response<Object>> getBanner_learning(@Query("token") String token);

    /**
     * Sends no token, so the request carries only the device.
     */
    @GET("profile/get_user_types?")
    Observable<Response<Object>> getUserTypes(@Query("device") String device);

    /**
     * Like getUserTypes, it sends device as its only parameter.
     */
    @GET("profile/get_provinces?")
    Observable<Response<Object>> getProvinces(@Query("device") String device);

    /**
     * Sends only the device parameter.
     */
    @GET("contact/get_contact_email?")
    Observable<Response<Object>> getContactEmail(@Query("device") String device);

    /**
     * Sends device, token and lang; null values are dropped.
     */
    @GET("news/category/list?")
    Observable<Response<Object>> getNewsCategory(@Query("device") String device,
                                                 @Query("token") String token,
                                                 @Query("lang") String lang);

    /**
     * category_id is a String, so null lists news without a category filter, while page is always
     * sent.
     */
    @GET("news/list?")
    Observable<Response<Object>> getNewsList(@Query("device") String device,
                                             @Query("token") String token,
                                             @Query("category_id") String category_id,
                                             @Query("page") int page);

    /**
     * The two-argument overload of getHistory targets get_history, a different path from the
     * four-argument overload.
     */
    @GET("get_history?")
    Observable<Response<Object>> getHistory(@Query("device") String device,
                                            @Query("token") String token);

    /**
     * Sends token and keyword only, and a null keyword is dropped from the query.
     */
    @GET("news/search?")
    Observable<Response<Object>> getSearchNewsList(@Query("token") String token,
                                                   @Query("keyword") String keyword);

    /**
     * Orders the bookshelf by sort_by, which goes out only when it is not null.
     */
    @GET("news/get_mybookshelf?")
    Observable<Response<Object>> getNewsMyShelf(@Query("device") String device,
                                                @Query("sort_by") String sort_by,
                                                @Query("token") String token);

    /**
     * news_id is an int here, as in the reaction calls below, but a String in getToggleBookmark.
     */
    @GET("news/detail?")
    Observable<Response<Object>> getNewsDetail(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("news_id") int news_id);

    /**
     * Both news_id and status are Strings, so either one disappears from the request when null.
     */
    @GET("news/toggle_bookmark?")
    Observable<Response<Object>> getToggleBookmark(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("news_id") String news_id,
                                                   @Query("status") String status);

    /**
     * Uses the same parameters as getThankNews and getCheerNews, with only the path changed.
     */
    @GET("news/wow_news?")
    Observable<Response<Object>> getWowNews(@Query("device") String device,
                                            @Query("token") String token,
                                            @Query("news_id") int news_id,
                                            @Query("status") String status);

    /**
     * Sends the news_id int and a status string to the thanks path.
     */
    @GET("news/thanks_news?")
    Observable<Response<Object>> getThankNews(@Query("device") String device,
                                              @Query("token") String token,
                                              @Query("news_id") int news_id,
                                              @Query("status") String status);

    /**
     * Sends the news_id int and a status string to the cheer path.
     */
    @GET("news/cheer_news?")
    Observable<Response<Object>> getCheerNews(@Query("device") String device,
                                              @Query("token") String token,
                                              @Query("news_id") int news_id,
                                              @Query("status") String status);

    /**
     * Has no device parameter and uses type instead of status, unlike the other news reaction
     * calls.
     */
    @GET("news/like?")
    Observable<Response<Object>> getNewsLike(@Query("token") String token,
                                             @Query("news_id") int news_id,
                                             @Query("type") String type);

    /**
     * Targets a comment by the String comment_aid rather than a news item.
     */
    @GET("news/wow_comment?")
    Observable<Response<Object>> getWowComment(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("comment_aid") String comment_aid,
                                               @Query("status") String status);

    /**
     * news_id is an int and always sent.
     */
    @GET("news/get_comments?")
    Observable<Response<Object>> getCommentNewsList(@Query("device") String device,
                                                    @Query("token") String token,
                                                    @Query("news_id") int news_id);

    /**
     * The comment text is URL-encoded into the query of a POST with an empty body.
     */
    @POST("news/comment/submit?")
    Observable<Response<Object>> getAddCommentNews(@Query("device") String device,
                                                   @Query("token") String token,
                                                   @Query("news_id") int news_id,
                                                   @Query("comment") String comment);

    /**
     * Sends category_cid as a String, dropped when null, with device as the only other parameter.
     */
    @GET("ads/get_ads_by_category_cid?")
    Observable<Response<Object>> getHelp(@Query("device") String device,
                                         @Query("category_cid") String category_cid);

    /**
     * Sends device_token with the session token in the query of a POST with an empty body.
     */
    @POST("logout?")
    Observable<Response<Object>>getLogout(@Query("device") String device,
                                          @Query("device_id") String device_id,
                                          @Query("token") String token,
                                          @Query("lang") String lang,
                                          @Query("device_token") String device_token);

    /**
     * skip and take are Strings, so a caller passing null omits paging and receives whatever the
     * server returns by default.
     */
    @GET("podcast/get_stations?")
    Observable<Response<Object>> getStations(@Query("device") String device,
                                             @Query("skip") String skip,
                                             @Query("take") String take,
                                             @Query("order_by") String order_by,
                                             @Query("category_aid") String category_aid,
                                             @Query("token") String token);

    /**
     * Sends no token, so the request depends only on the device and paging values.
     */
    @GET("podcast/get_categories?")
    Observable<Response<Object>> getCategoriesPodcast(@Query("device") String device,
                                                      @Query("skip") String skip,
                                                      @Query("take") String take,
                                                      @Query("order_by") String order_by);

    /**
     * Takes the same parameter list as getStations and differs only in path.
     */
    @GET("podcast/get_featured_stations?")
    Observable<Response<Object>> getFeaturedStations(@Query("device") String device,
                                                     @Query("skip") String skip,
                                                     @Query("take") String take,
                                                     @Query("order_by") String order_by,
                                                     @Query("category_aid") String category_aid,
                                                     @Query("token") String token);

    /**
     * Selects one station by station_aid, alongside the same paging strings.
     */
    @GET("podcast/get_one_station?")
    Observable<Response<Object>> getDetailPodcast(@Query("device") String device,
                                                  @Query("skip") String skip,
                                                  @Query("take") String take,
                                                  @Query("order_by") String order_by,
                                                  @Query("station_aid") String station_aid,
                                                  @Query("token") String token);

    /**
     * Shares the parameter list of getStations on the my-stations path.
     */
    @GET("podcast/get_my_stations?")
    Observable<Response<Object>> getMyStations(@Query("device") String device,
                                               @Query("skip") String skip,
                                               @Query("take") String take,
                                               @Query("order_by") String order_by,
                                               @Query("category_aid") String category_aid,
                                               @Query("token") String token);

    /**
     * Has no category_aid, unlike the station list calls.
     */
    @GET("podcast/get_my_fav_episodes?")
    Observable<Response<Object>> getMyFavourites(@Query("device") String device,
                                                 @Query("skip") String skip,
                                                 @Query("take") String take,
                                                 @Query("order_by") String order_by,
                                                 @Query("token") String token);

    /**
     * Takes the same parameters as getMyFavourites on a different path.
     */
    @GET("podcast/get_my_new_episodes?")
    Observable<Response<Object>> getNewEpisodes(@Query("device") String device,
                                                @Query("skip") String skip,
                                                @Query("take") String take,
                                                @Query("order_by") String order_by,
                                                @Query("token") String token);

    /**
     * Adds a keyword to the paging strings; a null keyword is dropped.
     */
    @GET("podcast/search?")
    Observable<Response<Object>> getSearchPodcast(@Query("device") String device,
                                                  @Query("skip") String skip,
                                                  @Query("take") String take,
                                                  @Query("order_by") String order_by,
                                                  @Query("keyword") String keyword,
                                                  @Query("token") String token);

    /**
     * progress is an int and always sent, with 0 going out as progress=0.
     */
    @GET("podcast/play_episode?")
    Observable<Response<Object>> getPlayEpisode(@Query("device") String device,
                                                @Query("token") String token,
                                                @Query("episode_aid") String episode_aid,
                                                @Query("progress") int progress);

    /**
     * Toggles by episode_aid, with status sent as a String.
     */
    @GET("podcast/toggle_fav_episode?")
    Observable<Response<Object>> getFavEpisode(@Query("device") String device,
                                               @Query("token") String token,
                                               @Query("episode_aid") String episode_aid,
                                               @Query("status") String status);

    @GET("podcast/toggle_fav_station?")
    Observable<Response<Object>> getFavStation(@Query("device") String device,
                                               @Query("station_aid") String station_aid,
                                               @Query("status") String status,
                                               @Query("token") String token);

    @GET
    Observable<Response<ResponseBody>> getDownload(@Url String path);

}
