/*
 * Handles an incoming link and, based on its query parameters, opens news detail, product detail
 * or the main screen. The activity has no screen of its own: it finishes at once in onCreate and
 * only launches the target.
 */
package com.telrivan.bookdosepath.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.MySharedPreferences;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class SchemeActivity  extends Activity {

    /**
     * news_aid, type and parent_aid come straight from the link's query parameters "news_aid",
     * "type" and "id".
     */
    private String news_aid ,language, product_type,type,parent_aid;
    public MaterialDialog mProgressDialog,mDialog;
    private MySharedPreferences prefs;
    private Observable<Response<Object>> responseCheckMyshelf,responseDetail;
    public Observable<Response<Object>> responseObservable;
    public Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        language = prefs.getString("language","");

        Uri data = getIntent().getData();


        // finish only marks the activity to close; the code below still runs and starts the next
        // screen.
        finish();

            news_aid = data.getQueryParameter("news_aid");
            type = data.getQueryParameter("type");
            parent_aid = data.getQueryParameter("id");
            // A type that is missing, empty or the literal text "null" sends the user to the main
            // screen instead.
            if (type != null && !type.isEmpty() && !type.equals("null")) {

                // "news" opens a news item by news_aid; any other type is treated as a product and
                // uses the "id" parameter.
                if (type.equals("news")) {
                    setupLinktoNewsDetail();
                }else {
                    Intent intent = new Intent(this, DetailActivity.class);
                    // A non-numeric or missing id opens nothing; the activity has already
                    // finished.
                    try {
                        intent.putExtra("product_id", Integer.parseInt(parent_aid));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtra("Position",1);
                    startActivity(intent);
                    type = "";
                    parent_aid = "";
                }

            }else{
                    // Started from the application context, where NEW_TASK is required; CLEAR_TASK
                    // makes the main screen begin a fresh task at position 0.
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    intent.putExtra("Position", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplication().startActivity(intent);
            }
    }

    /**
     * A missing or non-numeric news_aid makes the parse fail and returns without opening anything.
     */
    public void setupLinktoNewsDetail(){
        Intent intent = new Intent(SchemeActivity.this, NewsDetailActivity.class);
        try {
            intent.putExtra("news_aid",Integer.parseInt(news_aid));
        } catch (NumberFormatException e) {
            return;
        }
        startActivity(intent);
        finish();
        news_aid = "";
    }


}
