/*
 * Holds the full detail of one prescription: doctor fields, patient fields, the complaint, a date
 * string, the diagnosis, advised tests and procedures conducted, plus two lists for the prescribed
 * medicines and the attached documents. Every value except the two lists is a string, and the
 * class never assigns a field; it only hands values back through getters.
 */
package com.app.carrynko.model.PresDialogPojos;

import com.app.carrynko.model.MedicDetail;
import com.app.carrynko.model.PdfDocumentListPojo;

import java.util.List;

/**
 * The documentList getter is raw: callers cast it to ArrayList to send it on as Parcelables.
 */
public class PresDialogRecords {

    private String docName;
    private String docExp;
    private String docMobile;
    private String docAddress;
    private String docPhone;
    private String patName;
    private String patAge;
    private String patGender;
    private String complaint;
    private String adddat;
    private String docDiagnosis;
    private String testAdvised;
    private String proceConducted;
    private List<MedicDetail> medicinePres;
    private List<PdfDocumentListPojo> documentList;

    public String getDocName() {
        return docName;
    }

    public String getDocExp() {
        return docExp;
    }

    public String getDocMobile() {
        return docMobile;
    }

    public String getDocAddress() {
        return docAddress;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public String getPatName() {
        return patName;
    }

    public String getPatAge() {
        return patAge;
    }

    public String getPatGender() {
        return patGender;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getAdddat() {
        return adddat;
    }

    public String getDocDiagnosis() {
        return docDiagnosis;
    }

    public String getTestAdvised() {
        return testAdvised;
    }

    public String getProceConducted() {
        return proceConducted;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this record.
     */
    public List<MedicDetail> getMedicinePres() {
        return medicinePres;
    }

    /**
     * Hands back the same typed documentList field, only without its type argument; a caller's
     * cast to ArrayList throws ClassCastException if the stored list is some other List type.
     */
    public List getDocumentList() {
        return documentList;
    }
}
