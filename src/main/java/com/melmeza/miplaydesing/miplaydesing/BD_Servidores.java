package com.melmeza.miplaydesing.miplaydesing;

/**
 * Row of one server of a movie or an episode: name, link and audio. The four values are stored
 * exactly as given, with no null or range checks, and have no setters.
 */
public class BD_Servidores {

    private int CON_NCODIGO;
    private String CON_CDETALLE;
    private String CON_CCONSULTA;
    private String PEL_CDETALLE;

    public BD_Servidores(int CON_NCODIGO, String CON_CDETALLE, String CON_CCONSULTA, String PEL_CDETALLE) {
        this.CON_NCODIGO = CON_NCODIGO;
        this.CON_CDETALLE = CON_CDETALLE;
        this.CON_CCONSULTA = CON_CCONSULTA;
        this.PEL_CDETALLE = PEL_CDETALLE;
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

    public String getPEL_CDETALLE() {
        return PEL_CDETALLE;
    }
}
