/*
 * Serializable holder for a list of HomeMachineInfor entries that always starts with an empty
 * list.
 */
package com.valnotra.hanbing.smartairpurserex.voinfor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeMachineListInfor implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<HomeMachineInfor> homes = null;

    public HomeMachineListInfor() {
        this.homes = new ArrayList<HomeMachineInfor>();
    }

    /**
     * Copies into a new list, so adding or removing on the copy leaves the source alone while the
     * entries are shared; a source whose list is null throws NullPointerException.
     */
    public HomeMachineListInfor(HomeMachineListInfor list) {
        this.homes = new ArrayList<HomeMachineInfor>();
        List<HomeMachineInfor> beforelist = list.getHomes();
        for (HomeMachineInfor item : beforelist) {
            this.homes.add(item);
        }
    }

    public List<HomeMachineInfor> getHomes() {
        return homes;
    }

    public void setHomes(List<HomeMachineInfor> homes) {
        this.homes = homes;
    }
}
