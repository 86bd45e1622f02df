package com.elveza.crmapp.data.bean;

/** Asks for the persona of one user. */
public class PersonasByPassportReq {
    private String passportId;

    public PersonasByPassportReq(String passportId) {
        this.passportId = passportId;
    }

    public String getPassportId() {
        return passportId;
    }

}
