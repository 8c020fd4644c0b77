/*
 * A list item with the literal type code 2 that carries a list of Clinic.ResultBean entries.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Clinic;

import java.util.List;

public class ClinicItem extends BaseElibraryItem {

    /**
     * Null until setResultBeen is called.
     */
    private List<Clinic.ResultBean> resultBeen;
    public ClinicItem() {
        super(2);
    }

    public List<Clinic.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<Clinic.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
