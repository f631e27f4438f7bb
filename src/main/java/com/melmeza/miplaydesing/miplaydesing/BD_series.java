/*
 * Holds one record, an int code and two strings, set once by the constructor and only read
 * afterwards through the getters.
 */
package com.melmeza.miplaydesing.miplaydesing;

public class BD_series {

    private int CON_NCODIGO;
    private String CON_CDETALLE;
    private String CON_CCONSULTA;

    /**
     * Arguments are stored unchecked, so null strings pass straight through.
     */
    public BD_series(int CON_NCODIGO, String CON_CDETALLE, String CON_CCONSULTA) {
        this.CON_NCODIGO = CON_NCODIGO;
        this.CON_CDETALLE = CON_CDETALLE;
        this.CON_CCONSULTA = CON_CCONSULTA;

    }

    public int getCON_NCODIGO() {
        return CON_NCODIGO;
    }

    public String getCON_CDETALLE() {
        return CON_CDETALLE;
    }

    public String getCON_CCONSULTA() {
        return CON_CCONSULTA;
    }

}
