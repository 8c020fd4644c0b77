package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrivan.bookdosepath.AppTestBase;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenSplashLoadsConfigAndOpensOrganisationLookUp() {
        launch(SplashScreenActivity.class);
        Activity next = next();
        assertTrue(next instanceof RequestLoginActivity);
    }
}
