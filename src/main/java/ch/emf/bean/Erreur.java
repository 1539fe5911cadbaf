/*
 * Serializable holder for one error report: a numeric type with its text, where it arose and in
 * what context, a page to redirect to, and an active flag; the login servlet reuses one instance
 * from the session and overwrites every field on each request.
 */
package ch.emf.bean;

import java.io.Serializable;

public class Erreur implements Serializable {

    /**
     * Stays 0 until set; the servlet uses 4 for refused credentials and 1 when the database cannot
     * be opened.
     */
    private int errorType = 0;
    private String errorTypeDescription = null;
    private String contexte = null;
    private String source = null;
    private String redirection = null;
    /**
     * False by default, so a new instance is inactive until setActif(true) is called.
     */
    private boolean actif = false;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorTypeDescription() {
        return errorTypeDescription;
    }

    public void setErrorTypeDescription(String errorTypeDescription) {
        this.errorTypeDescription = errorTypeDescription;
    }

    public String getContexte() {
        return contexte;
    }

    public void setContexte(String contexte) {
        this.contexte = contexte;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRedirection() {
        return redirection;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    public boolean isActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }

}
