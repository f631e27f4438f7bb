/*
 * Binds a list of BD_ficcion records to a RecyclerView, one poster image and one title per row,
 * using the slider_item_accion layout. After construction, the email and profile strings can be
 * pushed in through Capturar_Correo_Activity and Perfil_Usuario. Neither is used while binding;
 * both are copied into the Intent only when a poster is tapped. That tap opens Catalogo_Free with
 * the record's title, category and id.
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

public class Adaptador_Ficcion extends RecyclerView.Adapter<Adaptador_Ficcion.Peliculas_ficcion_ViewHolder> {
    private Context mCtx;

    /**
     * Kept as the caller's own list object, so getItemCount and every bind see its current
     * contents; edits need a notify call to be redrawn.
     */
    private List<BD_ficcion> PeliculasLista_BD_ficcion;

    public Adaptador_Ficcion(Context mCtx, List<BD_ficcion> PeliculasLista_BD_ficcion) {
        this.mCtx = mCtx;
        this.PeliculasLista_BD_ficcion = PeliculasLista_BD_ficcion;
    }

    @Override
    public Peliculas_ficcion_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_accion, null);
        return new Peliculas_ficcion_ViewHolder(view);
    }
    /**
     * Stays null if the setter is never called, and then the CORREO extra is sent as null.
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
    public void onBindViewHolder(Peliculas_ficcion_ViewHolder Peliculas_ViewHolder, final int position) {
        final BD_ficcion Por_pelicula= PeliculasLista_BD_ficcion.get(position);

        // The image address comes from getCON_CCONSULTA; the splash drawable fills the view while
        // it loads, and a recycled view drops its previous request.
        Glide.with(mCtx).load(Por_pelicula.getCON_CCONSULTA()).
                placeholder(R.drawable.splash).
                into( Peliculas_ViewHolder.imageView_final_accion);

        Peliculas_ViewHolder.ImprimirNombre.setText(Por_pelicula.getCON_CDETALLE());
        Peliculas_ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Only the poster starts navigation; taps on the rest of the row do nothing.
        Peliculas_ViewHolder.imageView_final_accion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Envio_NP = new Intent(mCtx, Catalogo_Free.class);
                // Reads the list at the bound index when tapped, not the Por_pelicula captured
                // above; both point to the same entry if the list is unchanged.
                Envio_NP.putExtra("nombre_pelicula", PeliculasLista_BD_ficcion.get(position).getCON_CDETALLE());
                Envio_NP.putExtra("categoria_pelicula",PeliculasLista_BD_ficcion.get(position).getPEL_CDETALLE());
                Envio_NP.putExtra("id_pelicula",PeliculasLista_BD_ficcion.get(position).getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                Envio_NP.putExtra("PUBLICIDAD", PERFIL_FINAL_USER);
                mCtx.startActivity(Envio_NP);
            }
        });
    }

    @Override
    public int getItemCount() {
        return PeliculasLista_BD_ficcion.size();
    }

    public class Peliculas_ficcion_ViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Nombre_pelicula, Text_Tipo,Text_Categoria,id_id_peli;
        ImageView imageView_final_accion;
        TextView ImprimirNombre;

        public Peliculas_ficcion_ViewHolder(View itemView) {
            super(itemView);
            imageView_final_accion = itemView.findViewById(R.id.imageView_accion);
            ImprimirNombre = itemView.findViewById(R.id.ImprimriNombre);
        }
    }
}
