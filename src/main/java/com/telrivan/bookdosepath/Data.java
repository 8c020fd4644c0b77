package com.telrivan.bookdosepath;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the section lists of the popular-news screen. The lists come in groups of three, in the
 * order the screen fetches them: top wow, recommended, talk of the town.
 */
public class Data {
    public Context ctx;
    public ArrayList<ArrayList<Composer>> sections;

    public List<Pair<String, List<Composer>>> getAllData() {
        String[] titles = {ctx.getString(R.string.txt_top_wow), ctx.getString(R.string.txt_recommend),
                ctx.getString(R.string.txt_talk_of_the_town)};
        List<Pair<String, List<Composer>>> res = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            res.add(new Pair<String, List<Composer>>(titles[i % titles.length], sections.get(i)));
        }
        return res;
    }
}
