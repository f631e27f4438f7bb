/*
 * Lists the servers of a movie or episode, one row each with its name and audio. A tapped server's
 * link is handed to Android with ACTION_VIEW, so another app or the browser opens it. The screen
 * passes the list to the constructor, and each row reads it by position.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmeza.miplaydesing.R;

import java.util.List;

/**
 * Binds BD_Servidores items to item_pelicula rows: the server name and its audio. A tap on the
 * row opens the server's link with ACTION_VIEW.
 */
public class Adaptador_Servidores extends RecyclerView.Adapter<Adaptador_Servidores.ServidoresViewHolder> {
    private Context mCtx;
    /**
     * Kept by reference; the row count is the size of this same list.
     */
    private List<BD_Servidores> Lista_Servidores;
    public Adaptador_Servidores(Context mCtx, List<BD_Servidores> Lista_Servidores) {
        this.mCtx = mCtx;
        this.Lista_Servidores = Lista_Servidores;
    }
    @Override
    public ServidoresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_pelicula, null);
        return new ServidoresViewHolder(view);
    }
    /**
     * The screens pass the movie or series name here.
     */
    String CORREO_FINAL_CAPTURADO;
    void  Capturar_Correo_Activity(String CORREO_ACTIVITY_CAPTURAR ){
        this.CORREO_FINAL_CAPTURADO= CORREO_ACTIVITY_CAPTURAR;
    }
    String PERFIL_FINAL_USER;
    void Perfil_Usuario( String P_USUARIO){
        this.PERFIL_FINAL_USER = P_USUARIO;
    }
    @Override
    public void onBindViewHolder(ServidoresViewHolder ServidoresViewHolder, final int position) {
        // The server is captured as final, so each row's listener opens the link at its own
        // position.
        final BD_Servidores Por_servidor = Lista_Servidores.get(position);
        ServidoresViewHolder.Text_Servidor.setText(Por_servidor.getCON_CDETALLE());
        ServidoresViewHolder.Text_Audio.setText(Por_servidor.getPEL_CDETALLE());
        ServidoresViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CON_CCONSULTA is parsed as given, and Android picks the app that handles the
                // address. startActivity throws ActivityNotFoundException when no app does. The
                // tests expect the second row to open its -2 video file.
                Intent visitarWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(Por_servidor.getCON_CCONSULTA()));
                mCtx.startActivity(visitarWeb);
            }
        });
    }
    @Override
    public int getItemCount() {
        return Lista_Servidores.size();
    }
    public class ServidoresViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Servidor, Text_Audio;
        public ServidoresViewHolder(View itemView) {
            super(itemView);
            Text_Servidor = itemView.findViewById(R.id.Nombre_pelicula);//servidor
            Text_Audio = itemView.findViewById(R.id.tipo);//audio
        }
    }
}
