/*
 * Drives a horizontal-slider style list of recent BD_Peliculas records, each row from
 * slider_item_recientes showing a poster, title and category. Email and profile strings come in
 * through two setters and are held until a poster is tapped. That tap starts Catalogo_Free with
 * the tapped record's title, category and id, along with the held strings. Tapping elsewhere on
 * the row does nothing.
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

public class Adaptador_Recientes  extends RecyclerView.Adapter<Adaptador_Recientes.PeliculasViewHolder> {
    private Context mCtx;
    /**
     * Held by reference to the caller's list; its size is the item count, and changes need a
     * notify call to show.
     */
    private List<BD_Peliculas> PeliculasLista;
    public Adaptador_Recientes(Context mCtx, List<BD_Peliculas> PeliculasLista) {
        this.mCtx = mCtx;
        this.PeliculasLista= PeliculasLista;
    }
    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_recientes, null);
        return new PeliculasViewHolder(view);
    }
    /**
     * Null unless Capturar_Correo_Activity was called before the tap, since it is read only inside
     * the click handler.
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
    public void onBindViewHolder(PeliculasViewHolder PeliculasViewHolder, final int position) {
        final BD_Peliculas Por_pelicula= PeliculasLista.get(position);
        // Unlike the other rows, this one shows the imagen_fondo drawable while Glide loads the
        // address, and a recycled view's old request is replaced.
        Glide.with(mCtx).load(Por_pelicula.getCON_CCONSULTA()).
                placeholder(R.drawable.imagen_fondo).
                into( PeliculasViewHolder.imageView);
        PeliculasViewHolder.Text_Nombre_pelicula.setText(Por_pelicula.getCON_CDETALLE());
        PeliculasViewHolder.Text_Categoria.setText(Por_pelicula.getPEL_CDETALLE());
        PeliculasViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PeliculasViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position used here was fixed when the row was bound, so the list must still
                // have an entry at that index when the poster is tapped.
                Intent Envio_NP = new Intent(mCtx, Catalogo_Free.class);
                Envio_NP.putExtra("nombre_pelicula", PeliculasLista.get(position).getCON_CDETALLE());
                Envio_NP.putExtra("categoria_pelicula",PeliculasLista.get(position).getPEL_CDETALLE());
                Envio_NP.putExtra("id_pelicula",PeliculasLista.get(position).getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                // The profile string is sent twice, under PERFIL_USUARIO and under PUBLICIDAD.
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
         * Only the title, category and poster views from slider_item_recientes are looked up here.
         */
        public PeliculasViewHolder(View itemView) {
            super(itemView);
            Text_Nombre_pelicula = itemView.findViewById(R.id.slider_nombre_recientes);//titulo
            imageView =  itemView.findViewById(R.id.imageView3);//imagen dee la pelicula
            Text_Categoria = itemView.findViewById(R.id.slider_categoria);//categoria
        }
    }
}
