package com.telrivan.bookdosepath.play.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.telrivan.bookdosepath.play.model.MusicService;

/**
 * Home-screen player widget. Each update inflates getLayoutRes() and lets the subclass fill it;
 * an update sent by MusicService carries the song in its extras ("track", "artist", "playing").
 */
public abstract class BaseWidget extends AppWidgetProvider {
    private Bundle bundle;

    public abstract int getLayoutRes();

    /**
     * componentName is MusicService's, the target of the widget's buttons. bundle is null on the
     * system's own updates.
     */
    public abstract void onViewsUpdate(Context context, RemoteViews remoteView, ComponentName componentName, Bundle bundle);

    @Override
    public void onReceive(Context context, Intent intent) {
        bundle = intent.getExtras();
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), getLayoutRes());
        onViewsUpdate(context, remoteView, new ComponentName(context, MusicService.class),
                bundle != null && bundle.containsKey("track") ? bundle : null);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteView);
    }
}
