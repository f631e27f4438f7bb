/*
 * Shows BD_Peliculas records as film rows in a RecyclerView, using the item_pelicula layout, with
 * a poster, title, type text, category and numeric code in each row. The host builds it with a
 * context and a list, then may provide an email and a profile string through two setters. Binding
 * writes the record into the cached views and attaches two listeners, one on the row and one on
 * the poster. Either tap opens Catalogo_Free with the record's title, category and id, plus the
 * stored email and profile.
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

public class Adaptador_Peliculas extends RecyclerView.Adapter<Adaptador_Peliculas.PeliculasViewHolder> {
    private Context mCtx;
    /**
     * The same list object the caller passed in; getItemCount and every bind read it directly, so
     * structural edits need an adapter notify.
     */
    private List<BD_Peliculas> PeliculasLista;
    public Adaptador_Peliculas(Context mCtx, List<BD_Peliculas> PeliculasLista) {
        this.mCtx = mCtx;
        this.PeliculasLista = PeliculasLista;
    }
    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_pelicula, null);
        return new PeliculasViewHolder(view);
    }
    /**
     * Null until Capturar_Correo_Activity is called; its value at tap time, not at bind time, is
     * what gets sent.
     */
    String CORREO_FINAL_CAPTURADO;
    void  Capturar_Correo_Activity(String CORREO_ACTIVITY_CAPTURAR ){
        this.CORREO_FINAL_CAPTURADO= CORREO_ACTIVITY_CAPTURAR;
    }
    /**
     * The profile string set by Perfil_Usuario, later sent as both the PERFIL_USUARIO and
     * PUBLICIDAD extras.
     */
    String PERFIL_FINAL_USER;
    void Perfil_Usuario( String P_USUARIO){
        this.PERFIL_FINAL_USER = P_USUARIO;
    }
    @Override
    public void onBindViewHolder(PeliculasViewHolder PeliculasViewHolder, final int position) {
        final BD_Peliculas Por_pelicula= PeliculasLista.get(position);
        // The splash drawable stands in until Glide has loaded the image address; a recycled
        // holder's earlier load is replaced.
        Glide.with(mCtx).load(Por_pelicula.getCON_CCONSULTA()).
                placeholder(R.drawable.splash).
                into( PeliculasViewHolder.imageView);
        PeliculasViewHolder.Text_Nombre_pelicula.setText(Por_pelicula.getCON_CDETALLE());
        PeliculasViewHolder.Text_Tipo.setText(Por_pelicula.getCON_CCONSULTA());
        PeliculasViewHolder.Text_Categoria.setText(Por_pelicula.getPEL_CDETALLE());
        // The code goes through String.valueOf because an int given to setText is taken as a
        // resource id rather than as text.
        PeliculasViewHolder.id_id_peli.setText(String.valueOf(Por_pelicula.getCON_NCODIGO()));
        PeliculasViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whole-row tap; it builds exactly the same Intent as the poster tap below.
                Intent Envio_NP = new Intent(mCtx, Catalogo_Free.class);
                // The list is read again at the position captured at bind time, so the entry shown
                // and the entry sent match only while the list is unchanged.
                Envio_NP.putExtra("nombre_pelicula", PeliculasLista.get(position).getCON_CDETALLE());
                Envio_NP.putExtra("categoria_pelicula",PeliculasLista.get(position).getPEL_CDETALLE());
                Envio_NP.putExtra("id_pelicula",PeliculasLista.get(position).getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                Envio_NP.putExtra("PUBLICIDAD", PERFIL_FINAL_USER);
                mCtx.startActivity(Envio_NP);
            }
        });
        PeliculasViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Envio_NP = new Intent(mCtx, Catalogo_Free.class);
                Envio_NP.putExtra("nombre_pelicula", PeliculasLista.get(position).getCON_CDETALLE());
                Envio_NP.putExtra("categoria_pelicula",PeliculasLista.get(position).getPEL_CDETALLE());
                Envio_NP.putExtra("id_pelicula",PeliculasLista.get(position).getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                Envio_NP.putExtra("PUBLICIDAD", PERFIL_FINAL_USER);
                mCtx.startActivity(Envio_NP);
            }
        });
    }
    @Override
    public int getItemCount() {
        return PeliculasLista.size();
    }
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Nombre_pelicula, Text_Tipo,Text_Categoria,id_id_peli;
        ImageView imageView;
        /**
         * Caches the row's views by id once, so each bind only changes their content.
         */
        public PeliculasViewHolder(View itemView) {
            super(itemView);
            Text_Nombre_pelicula = itemView.findViewById(R.id.Nombre_pelicula);//titulo
            Text_Tipo = itemView.findViewById(R.id.textView10);
            imageView =  itemView.findViewById(R.id.Imagen_pelicula);//imagen dee la pelicula
            Text_Categoria = itemView.findViewById(R.id.tipo);//categoria
            id_id_peli = itemView.findViewById(R.id.id_id);//id_pelicula
        }
    }
}
