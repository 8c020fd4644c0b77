/*
 * Runs the sign-up screen: it collects account fields, validates them on the register tap and,
 * once the terms box is ticked, sends them to the server through Retrofit and RxJava. onCreate
 * wires the listeners, the gender spinner and two gender tap areas, both of which write
 * name_gender as "m" or "f". On a register tap, onClick scans the password characters, marks every
 * bad field inline through checkDataEntered, and shows a dialog for the first rule that fails.
 * FeedRegisterData then posts the data. The server's "msg" appears in a dialog whose OK closes the
 * screen. The window is marked FLAG_SECURE, and attachBaseContext applies the saved locale.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.Department;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private MySharedPreferences prefs;
    private String language;
    /**
     * These fields are looked up in onClick, not in onCreate, so they stay null until the first
     * register tap; checkDataEntered, isPassword and isConfirmPassword read them and need that tap
     * to have run.
     */
    private EditText edtEmail, edtPassword, edtconfirm_password, str_firstname, str_lastname, edtDepartment, edtPosition, edtAddress, edtMemberID;
    private String phone_number,category;
    /**
     * Recomputed from the password on every register tap; hasForbiddenChar is the flag the
     * validation reads, through the length rule and isPassword.
     */
    private boolean hasLowercase = false;
    private boolean hasUppercase = false;
    private boolean hasNumber = false;
    private boolean hasForbiddenChar = false;
    private boolean oneDigit = false;
    private LinearLayout layoutMaleGender, layoutFemaleGender;
    private ImageView imgStatusMale, imgStatusFemale;
    private TextView tvCondition, tvPleaseAccept;
    private CheckBox AccepCondition;
    private Spinner spItems_gender, spItems_department;
    /**
     * Gender spinner entries: the prompt at index 0, then male and female.
     */
    private List<String> listData = new ArrayList<String>();
    /**
     * Stays "" until a gender is chosen. No rule in onClick requires it, so an empty value can
     * reach getRegister.
     */
    private String name_gender = "";
    private String item_gender;
    private Department department;

    /**
     * responseObservable, subscription and gson are not declared in this class, so they come from
     * BaseActivity; the progress dialog shown here is hidden in both onNext and onError.
     */
    public void FeedRegisterData(String Email, String Password, String FirstName, String LastName, String department, String telephone, String title, String gender, String memberID) {
        showProgressDialog();

        responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class)
                .getRegister(Email, Password, FirstName, LastName, department, telephone, title, gender, memberID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                e.toString();
                hideProgressDialog();
                // The message is chosen by connectivity: with no internet the app_internet_your
                // text shows; otherwise the failure is treated as a server problem
                // (app_internet_server).
                if (!MyApplication.isInternetAvailable(getApplication()))
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                else
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
            }

            @Override
            public void onNext(final Response<Object> rs) {
                hideProgressDialog();

                // Only HTTP 200 bodies are parsed; any other code gets the same connectivity-based
                // message as onError.
                if (rs.code() == 200) {

                    JsonObject jsonObj = MiscUtils.responseToJsonObject(rs, gson);

                    // A non-empty "msg" is shown with diageRegister, and its OK button finishes
                    // the activity. An empty "msg" shows nothing and leaves the form open. Gson's
                    // get returns null for a missing key, so the body must contain "msg".
                    if (!jsonObj.get("msg").getAsString().equals("")) {
                        diageRegister(jsonObj.get("msg").getAsString());
                    }

                } else {
                    if (!MyApplication.isInternetAvailable(getApplication()))
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnRegister is registered with this listener; the other clickable views have their
        // own anonymous listeners.
        switch (v.getId()) {
            case R.id.btnRegister:
                // The views are fetched again on each tap; phone_number, by contrast, is captured
                // as a plain string at this moment.
                edtMemberID = (EditText) findViewById(R.id.edtMemberID);
                edtEmail = (EditText) findViewById(R.id.edtEmail);
                edtPassword = (EditText) findViewById(R.id.edtPass);
                edtconfirm_password = (EditText) findViewById(R.id.edtConfirmPass);
                str_firstname = (EditText) findViewById(R.id.edtFirst);
                str_lastname = (EditText) findViewById(R.id.edtLast);
                phone_number = ((EditText) findViewById(R.id.edtPhone)).getText().toString();
                edtDepartment = (EditText) findViewById(R.id.edtDepartment);
                edtPosition = (EditText) findViewById(R.id.edtPosition);

                // Reset so a previous password's scan result cannot carry over to this tap.
                hasLowercase = false;
                hasUppercase = false;
                hasNumber = false;
                hasForbiddenChar = false;

                // A-Z
                for (int count = 0; count < edtPassword.getText().toString().length(); count = count + 1) {
                    char c = edtPassword.getText().toString().charAt(count);
                    // '@' and '[' sit just outside 'A' to 'Z', so only ASCII capitals match; for
                    // "abc1" the flag stays false.
                    if (c > '@' && c < '[') {
                        hasUppercase = true;
                        break;
                    }
                }

                // a-z
                for (int count = 0; count < edtPassword.getText().toString().length(); count = count + 1) {
                    char c = edtPassword.getText().toString().charAt(count);
                    // '`' and '{' bracket 'a' to 'z', so only ASCII lowercase letters match.
                    if (c > '`' && c < '{') {
                        hasLowercase = true;
                        break;
                    }
                }

                // 0-9
                for (int count = 0; count < edtPassword.getText().toString().length(); count = count + 1) {
                    char c = edtPassword.getText().toString().charAt(count);
                    // '/' and ':' bracket '0' to '9'; for "Abcdef7" the match happens at index 6.
                    if (c > '/' && c < ':') {
                        hasNumber = true;
                        break;
                    }
                }

                // characters not allowed in a password
                for (int count = 0; count < edtPassword.getText().toString().length(); count = count + 1) {
                    // Space is in the list too, so for "pass word" the scan stops at index 4 and
                    // flags the password.
                    char c = edtPassword.getText().toString().charAt(count);
                    if (c == '"' || c == '%' || c == '&' || c == '\'' || c == ',' || c == '/' || c == ':' || c == ';' || c == '<' || c == '>' || c == '[' ||
                            c == '\\' || c == ']' || c == '^' || c == '`' || c == '{' || c == '|' || c == '}' || c == '~' || c == ' ') {
                        hasForbiddenChar = true;
                        break;
                    }
                }

                // Must run after the scans because isPassword reads hasForbiddenChar. It marks
                // every invalid field inline, while the chain below shows a dialog only for the
                // first failure.
                checkDataEntered();
                // Order of checks: member ID, email, password and the two names for emptiness
                // after trimming, then the confirmation match, then length and forbidden
                // characters, and only then the terms box.
                if (edtMemberID.getText().toString().trim().equals(""))  {
                    diage(getString(R.string.error_register));
                } else if (edtEmail.getText().toString().trim().equals(""))  {
                    diage(getString(R.string.error_register));
                } else if (edtPassword.getText().toString().trim().equals(""))  {
                    diage(getString(R.string.error_register));
                } else if (str_firstname.getText().toString().trim().equals(""))  {
                    diage(getString(R.string.error_register));
                } else if(str_lastname.getText().toString().trim().equals("")) {
                    diage(getString(R.string.error_register));
                } else if (!edtPassword.getText().toString().equals(edtconfirm_password.getText().toString())) {
                    diage(getString(R.string.error_register));
                } else if (edtPassword.length() < 6 || edtPassword.length() > 13 || hasForbiddenChar) {
                    diage(getString(R.string.alert_hasSpecial));
                } else if (AccepCondition.isChecked()) {
                    // Arguments follow getRegister's parameter order: the position field is sent
                    // as title and name_gender as gender.
                    FeedRegisterData(edtEmail.getText().toString(), edtPassword.getText().toString(), str_firstname.getText().toString(), str_lastname.getText().toString(), edtDepartment.getText().toString(), phone_number, edtPosition.getText().toString(), name_gender, edtMemberID.getText().toString());
                } else {
                    // The request is sent only with the terms checkbox ticked; otherwise this
                    // prompt becomes visible.
                    tvPleaseAccept.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // FLAG_SECURE stops screenshots and screen recording of this form, which includes the
        // password fields.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        language = prefs.getString("language", "");

        TextView tvHeader = (TextView) findViewById(R.id.txtHeader);
        // The header font is loaded from an asset path held in the app_font_header string
        // resource.
        tvHeader.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header)));

        View btnRegis = findViewById(R.id.btnRegister);
        btnRegis.setOnClickListener(this);
        // The txtRegister view only finishes this activity, which returns the user to the previous
        // screen.
        View login = findViewById(R.id.txtRegister);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spItems_gender = (Spinner) findViewById(R.id.spItems_gender);
        spItems_gender.setOnItemSelectedListener(this);

        // The prompt stays at index 0; selecting it matches neither gender string, so name_gender
        // keeps its last value.
        listData.add(getString(R.string.txt_choose_gender));
        listData.add(getString(R.string.txt_male));
        listData.add(getString(R.string.txt_female));

        ArrayAdapter myAdapter = new ArrayAdapter(this, R.layout.row_spinner, listData);
        myAdapter.setDropDownViewResource(R.layout.row_spinners_dropdown);
        spItems_gender.setAdapter(myAdapter);

        spItems_department = (Spinner) findViewById(R.id.spItems_department);
        spItems_department.setOnItemSelectedListener(this);

        layoutFemaleGender = (LinearLayout) findViewById(R.id.layoutFemaleGender);
        layoutMaleGender = (LinearLayout) findViewById(R.id.layoutMaleGender);

        imgStatusFemale = (ImageView) findViewById(R.id.imgStatusFemale);
        imgStatusMale = (ImageView) findViewById(R.id.imgStatusMale);

        AccepCondition = (CheckBox) findViewById(R.id.cbAccepCondition);

        tvCondition = (TextView) findViewById(R.id.tvCondition);
        tvPleaseAccept = (TextView) findViewById(R.id.tvPleaseAccept);

        // These tap areas and the spinner both write name_gender, so whichever the user used last
        // decides the value sent.
        layoutFemaleGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgStatusFemale.setVisibility(View.VISIBLE);
                imgStatusMale.setVisibility(View.GONE);
                name_gender = "f";
            }
        });

        layoutMaleGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgStatusFemale.setVisibility(View.GONE);
                imgStatusMale.setVisibility(View.VISIBLE);
                name_gender = "m";
            }
        });

        tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is not declared here, so it is inherited. The "title" extra names the
                // page that TermConditionActivity is asked to show.
                Intent termIntent = new Intent(activity, TermConditionActivity.class);
                termIntent.putExtra("title", "terms-and-conditions");
                startActivity(termIntent);
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale has to wrap the context here, before any resources are read, so that
        // getString returns text in the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the id decides the branch; selections on
        // spItems_department change no state.
        Spinner spinner = (Spinner) parent;
        System.out.println("spinner.getId() = " + spinner.getId());

        if (spinner.getId() == R.id.spItems_gender) {
            // The selection is matched by its displayed text against the same localized strings
            // that filled listData.
            item_gender = parent.getItemAtPosition(position).toString();
            if (item_gender.equals(getString(R.string.txt_male))) {
                System.out.println("m");
                name_gender = "m";
            } else if (item_gender.equals(getString(R.string.txt_female))) {
                System.out.println("f");
                name_gender = "f";
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each check runs on its own with no early return, so several fields can show errors at once;
     * nothing here blocks the request.
     */
    public void checkDataEntered() {

        if (!isEmail(edtEmail)) {
            edtEmail.setError(getString(R.string.error_invalid_email));
        }

        if (!isPassword(edtPassword)) {
            edtPassword.setError(getString(R.string.alert_hasSpecial));
        }

        if (!isConfirmPassword(edtconfirm_password)) {
            edtconfirm_password.setError(getString(R.string.error_notmatch_password));
        }

        // hasText returns false for an empty field, so the negation marks empty fields.
        if (!hasText(str_firstname)) {
            str_firstname.setError(getString(R.string.error_input_firstname));
        }

        if (!hasText(str_lastname)) {
            str_lastname.setError(getString(R.string.error_input_lastname));
        }

        if (!hasText(edtMemberID)) {
            edtMemberID.setError(getString(R.string.error_input_member_id));
        }
    }

    public boolean isValidEmail(CharSequence target) {
        // Same test as isEmail, but it takes the text directly instead of an EditText.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * This depends on hasForbiddenChar, which onClick computes, so calling it before that scan
     * gives a stale result.
     */
    public boolean isPassword(EditText text) {
        CharSequence edtPass = text.getText().toString();
        String test = String.valueOf(text.length());
        // Example: "Ab1cde" has 6 characters and no forbidden ones, so it passes once
        // hasForbiddenChar has been reset by the scan.
        return !TextUtils.isEmpty(edtPass) && text.length() >= 6 && text.length() <= 13 && !hasForbiddenChar;
    }

    public boolean isConfirmPassword(EditText text) {
        // The parameter is checked only for emptiness; the match is always between edtPassword and
        // edtconfirm_password.
        return !TextUtils.isEmpty(text.getText().toString()) && edtPassword.getText().toString().equals(edtconfirm_password.getText().toString());
    }

    public boolean isEmail(EditText text) {
        CharSequence email = text.getText().toString();
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isIdStudent(EditText text) {
        CharSequence idStudent = text.getText().toString();
        // Passes only for exactly 10 characters with the oneDigit flag set.
        return !TextUtils.isEmpty(idStudent) && text.length() == 10 && oneDigit;
    }

    public boolean hasText(EditText text) {
        CharSequence str = text.getText().toString();
        // Only an empty string fails; a field holding only spaces passes here, unlike onClick's
        // trimmed checks.
        return !TextUtils.isEmpty(str);
    }

    public void diage(String str) {
        // A validation notice whose OK button only dismisses it, leaving the form as it was.
        new MaterialDialog.Builder(this)
                .title(R.string.txt_please_information)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(str)
                .positiveText(R.string.app_ok)
                .build()
                .show();
    }

    public void diageRegister(String str) {
        // Shows the server's registration message. Tapping OK finishes this activity, ending the
        // sign-up screen.
        new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(str)
                .positiveText(R.string.app_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .build()
                .show();
    }
}
