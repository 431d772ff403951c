/*
 * Carries the request body for saving a prescription: callers fill the key-value map and the
 * medicine list through setters. With no getters, the fields are only read by whatever serializes
 * the object, so the field names make up the body's keys.
 */
package com.app.carrynko.utility;

import com.app.carrynko.model.MedicDetail;

import java.util.HashMap;
import java.util.List;

/**
 * JSON body of savePrescription: {"hashMap":{…},"medicineList":[…]}.
 */
public class RetrofitBodyClass {

    private HashMap<String, String> hashMap;
    private List<MedicDetail> medicineList;

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setMedicineList(List<MedicDetail> medicineList) {
        this.medicineList = medicineList;
    }
}
