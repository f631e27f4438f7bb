/*
 * Feeds a RecyclerView with BD_drama entries, showing a poster and a title in each row built from
 * the slider_item_accion layout. The host passes a context and a list to the constructor, and may
 * then hand in an email and a profile string through the two setters. Those two strings sit in
 * fields and are read only when a poster is tapped. Binding fills a row for one position and makes
 * the poster open Catalogo_Free with that item's title, category and id, plus the stored strings.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmeza.miplaydesing.R;

import java.util.List;

public class Adaptador_Drama extends RecyclerView.Adapter<Adaptador_Drama.Peliculas_drama_ViewHolder> {
    private Context mCtx;

    /**
     * Stored by reference, not copied, so the row count, every bind and every tap read the
     * caller's list; changes appear only after the RecyclerView is notified.
     */
    private List<BD_drama> PeliculasLista_BD_drama;

    public Adaptador_Drama(Context mCtx, List<BD_drama> PeliculasLista_BD_drama) {
        this.mCtx = mCtx;
        this.PeliculasLista_BD_drama = PeliculasLista_BD_drama;
    }

    @Override
    public Peliculas_drama_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_accion, null);
        return new Peliculas_drama_ViewHolder(view);
    }
    /**
     * Null until Capturar_Correo_Activity runs; it is read when a poster is tapped, so setting it
     * after rows are bound still reaches later taps.
     */
    String CORREO_FINAL_CAPTURADO;
    void Capturar_Correo_Activity(String CORREO_ACTIVITY_CAPTURAR){
        this.CORREO_FINAL_CAPTURADO = CORREO_ACTIVITY_CAPTURAR;
    }
    String PERFIL_FINAL_USER;

    void Perfil_Usuario( String P_USUARIO){
        this.PERFIL_FINAL_USER = P_USUARIO;
    }
    @Override
    public void onBindViewHolder(Peliculas_drama_ViewHolder Peliculas_ViewHolder, final int position) {
        final BD_drama Por_pelicula= PeliculasLista_BD_drama.get(position);

        // Glide shows the splash drawable until the image at this address arrives, and loading
        // into a recycled view replaces the earlier request for that view.
        Glide.with(mCtx).load(Por_pelicula.getCON_CCONSULTA()).
                placeholder(R.drawable.splash).
                into( Peliculas_ViewHolder.imageView_final_accion);

        Peliculas_ViewHolder.ImprimirNombre.setText(Por_pelicula.getCON_CDETALLE());
        Peliculas_ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Peliculas_ViewHolder.imageView_final_accion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Envio_NP = new Intent(mCtx, Catalogo_Free.class);
                // The position captured at bind time is looked up again when the tap happens, so
                // the list must still hold an entry at that index.
                Envio_NP.putExtra("nombre_pelicula", PeliculasLista_BD_drama.get(position).getCON_CDETALLE());
                Envio_NP.putExtra("categoria_pelicula",PeliculasLista_BD_drama.get(position).getPEL_CDETALLE());
                Envio_NP.putExtra("id_pelicula",PeliculasLista_BD_drama.get(position).getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                Envio_NP.putExtra("PUBLICIDAD", PERFIL_FINAL_USER);
                mCtx.startActivity(Envio_NP);
            }
        });
    }

    @Override
    public int getItemCount() {
        return PeliculasLista_BD_drama.size();
    }

    public class Peliculas_drama_ViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Nombre_pelicula, Text_Tipo,Text_Categoria,id_id_peli;
        ImageView imageView_final_accion;
        TextView ImprimirNombre;

        public Peliculas_drama_ViewHolder(View itemView) {
            super(itemView);
            imageView_final_accion = itemView.findViewById(R.id.imageView_accion);
            ImprimirNombre = itemView.findViewById(R.id.ImprimriNombre);
        }
    }
}
