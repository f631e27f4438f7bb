// Stand-in for the app's web backend (stubs/, see README): a small HTTP server on this machine
// that answers the PHP endpoints the app calls from the data file stubs/backend/catalogo.json,
// keeps favourites and comments in memory, and answers 404 to anything else (images included) and
// 400 to a raw space in the request target.
// The app's URLs name hosts that don't resolve here: iniciar() points the JVM's http.proxyHost and
// http.proxyPort at this server, which serves every host by the last part of the path.
package servidor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

    private static ServerSocket servidor;
    private static JSONObject datos;
    /** e-mail to the names of that user's favourite series, in the order they were saved */
    private static final Map<String, Set<String>> favoritos = new HashMap<>();
    /** title (or "Chat") to its comments, each {author, text} */
    private static final Map<String, List<String[]>> comentarios = new HashMap<>();

    private Backend() {
    }

    /** Starts the server once per class loader and points the JVM's HTTP proxy at it. */
    public static synchronized void iniciar() throws IOException, JSONException {
        if (servidor != null) {
            return;
        }
        datos = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/catalogo.json")), StandardCharsets.UTF_8));
        servidor = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyHost", servidor.getInetAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(servidor.getLocalPort()));
        Thread aceptar = new Thread(Backend::aceptar, "backend");
        aceptar.setDaemon(true);
        aceptar.start();
    }

    private static void aceptar() {
        while (true) {
            try {
                Socket conexion = servidor.accept();
                Thread atender = new Thread(() -> atender(conexion), "backend-conexion");
                atender.setDaemon(true);
                atender.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection: the answer is sent with Connection: close. */
    private static void atender(Socket conexion) {
        try (Socket s = conexion) {
            InputStream entrada = s.getInputStream();
            String linea = leerLinea(entrada);
            int longitud = 0;
            for (String cabecera = leerLinea(entrada); !cabecera.isEmpty(); cabecera = leerLinea(entrada)) {
                if (cabecera.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    longitud = Integer.parseInt(cabecera.substring(15).trim());
                }
            }
            byte[] cuerpo = entrada.readNBytes(longitud);
            // A request line is method, target and version: a raw space in the target is refused,
            // as a real server refuses it.
            if (linea.split(" ", -1).length != 3) {
                enviar(s.getOutputStream(), new String[]{"400 Bad Request", "text/plain", "Solicitud incorrecta"});
                return;
            }
            String metodo = linea.substring(0, linea.indexOf(' '));
            String destino = linea.substring(linea.indexOf(' ') + 1, linea.lastIndexOf(' '));
            if (destino.startsWith("http://")) {
                int barra = destino.indexOf('/', 7);
                destino = barra < 0 ? "/" : destino.substring(barra);
            }
            int pregunta = destino.indexOf('?');
            String ruta = pregunta < 0 ? destino : destino.substring(0, pregunta);
            Map<String, String> parametros = new HashMap<>();
            if (pregunta >= 0) {
                leerParametros(destino.substring(pregunta + 1), parametros);
            }
            leerParametros(new String(cuerpo, StandardCharsets.UTF_8), parametros);
            String[] respuesta = responder(ruta.substring(ruta.lastIndexOf('/') + 1), metodo, parametros);
            enviar(s.getOutputStream(), respuesta);
        } catch (IOException | JSONException | RuntimeException e) {
            // the client went away or sent no request line: nothing to answer
        }
    }

    private static String leerLinea(InputStream entrada) throws IOException {
        ByteArrayOutputStream linea = new ByteArrayOutputStream();
        for (int b = entrada.read(); b != -1 && b != '\n'; b = entrada.read()) {
            if (b != '\r') {
                linea.write(b);
            }
        }
        return linea.toString(StandardCharsets.UTF_8);
    }

    private static void leerParametros(String texto, Map<String, String> parametros) {
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                parametros.put(decodificar(par.substring(0, igual)), decodificar(par.substring(igual + 1)));
            }
        }
    }

    private static String decodificar(String texto) {
        return URLDecoder.decode(texto, StandardCharsets.UTF_8);
    }

    private static void enviar(OutputStream salida, String[] respuesta) throws IOException {
        byte[] cuerpo = respuesta[2].getBytes(StandardCharsets.UTF_8);
        String cabeceras = "HTTP/1.1 " + respuesta[0] + "\r\n"
                + "Content-Type: " + respuesta[1] + "; charset=utf-8\r\n"
                + "Content-Length: " + cuerpo.length + "\r\n"
                + "Connection: close\r\n\r\n";
        salida.write(cabeceras.getBytes(StandardCharsets.US_ASCII));
        salida.write(cuerpo);
        salida.flush();
    }

    /** Status, content type and body for one request. */
    private static synchronized String[] responder(String pagina, String metodo, Map<String, String> p) throws JSONException {
        JSONArray peliculas = datos.getJSONArray("peliculas");
        JSONArray series = datos.getJSONArray("series");
        switch (pagina) {
            case "android_peliculas.php":
                return json(filas(peliculas, null, null));
            case "android_pelicula_categoria2.php":
                return json(filas(peliculas, "PEL_CDETALLE", p.get("PEL_CDETALLE")));
            case "android_buscar_pelicula.php":
                return buscar(peliculas, p.get("PEL_CDETALLE"));
            case "android_buscar_serie.php":
                return buscar(series, p.get("PEL_CDETALLE"));
            case "android_recomendable_serie.php":
                return json(filas(series, null, null));
            case "android_catalogo.php":
                return catalogo(p.get("CON_CDETALLE"));
            case "android_validador_temporadas.php":
                return temporadas(buscarPorNombre(series, p.get("CON_CDETALLE")));
            case "android_capitulos.php":
                return capitulos(temporada(p.get("CON_CDETALLE"), p.get("CON_CDETALLE1")));
            case "android_buscar_todos_enlaces_disponibles.php":
                return servidores(buscarPorNombre(peliculas, p.get("CON_CDETALLE")));
            case "android_buscar_todos_enlaces_disponibles_series.php":
                return servidores(buscarPorNombre(temporada(p.get("CON_CDETALLE"), p.get("CON_CDETALLE1")), p.get("CON_CDETALLE2")));
            case "android_guardar_favoritos.php":
                return "POST".equals(metodo) ? favorito(p.get("NOMBRE_PELI"), p.get("CORREO_USER"), p.get("GUARDAR")) : noEncontrado();
            case "android_favoritos.php":
                return misFavoritos(series, p.get("PEL_CDETALLE"));
            case "android_validador_acceso_internet.php":
                return "CONECTADO".equals(p.get("VALIDAR")) ? texto("CONECTADO") : noEncontrado();
            case "comentarios.php":
                return paginaComentarios(p.get("nombre_pelicula"), "POST".equals(metodo), p);
            case "chat.php":
                return paginaComentarios("Chat", "POST".equals(metodo), p);
            default:
                return noEncontrado();
        }
    }

    /** The list columns of every item, or of those whose column equals the value. */
    private static JSONArray filas(JSONArray items, String columna, String valor) throws JSONException {
        JSONArray filas = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (columna == null || item.getString(columna).equals(valor)) {
                filas.put(fila(item));
            }
        }
        return filas;
    }

    private static JSONObject fila(JSONObject item) throws JSONException {
        JSONObject fila = new JSONObject();
        for (String columna : new String[]{"CON_NCODIGO", "CON_CDETALLE", "CON_CCONSULTA", "PEL_CDETALLE"}) {
            if (item.has(columna)) {
                fila.put(columna, item.get(columna));
            }
        }
        return fila;
    }

    /** Items whose name holds the text, ignoring case; none: the body ERROR. */
    private static String[] buscar(JSONArray items, String textoBuscado) throws JSONException {
        String buscado = String.valueOf(textoBuscado).toLowerCase(Locale.ROOT);
        JSONArray filas = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("CON_CDETALLE").toLowerCase(Locale.ROOT).contains(buscado)) {
                filas.put(fila(item));
            }
        }
        return filas.length() == 0 ? texto("ERROR") : json(filas);
    }

    private static JSONObject buscarPorNombre(JSONArray items, String nombre) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.getJSONObject(i).getString("CON_CDETALLE").equals(nombre)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The episodes of one season of a series, or null. */
    private static JSONArray temporada(String serie, String nombreTemporada) throws JSONException {
        JSONObject encontrada = buscarPorNombre(datos.getJSONArray("series"), serie);
        return encontrada == null ? null : encontrada.getJSONObject("temporadas").optJSONArray(String.valueOf(nombreTemporada));
    }

    /** Duration, synopsis, download link and audio (of the first server) and year of a movie or series. */
    private static String[] catalogo(String nombre) throws JSONException {
        JSONObject item = buscarPorNombre(datos.getJSONArray("peliculas"), nombre);
        if (item == null) {
            item = buscarPorNombre(datos.getJSONArray("series"), nombre);
        }
        JSONArray filas = new JSONArray();
        if (item != null) {
            JSONObject primero = primerServidor(item);
            filas.put(new JSONObject()
                    .put("PEL_CDETALLE1", item.getString("PEL_CDETALLE1"))
                    .put("PEL_CDETALLE2", item.getString("PEL_CDETALLE2"))
                    .put("PEL_CDETALLE3", primero.optString("CON_CCONSULTA"))
                    .put("PEL_CDETALLE4", primero.optString("PEL_CDETALLE"))
                    .put("PEL_CDETALLE5", item.getString("PEL_CDETALLE5")));
        }
        return json(filas);
    }

    private static JSONObject primerServidor(JSONObject item) throws JSONException {
        JSONArray servidores = item.optJSONArray("servidores");
        return servidores == null || servidores.length() == 0 ? new JSONObject() : servidores.getJSONObject(0);
    }

    /** TEMPORADA1..TEMPORADA10: "TEMPORADA n" where the series has that season, else "". */
    private static String[] temporadas(JSONObject serie) throws JSONException {
        JSONArray filas = new JSONArray();
        if (serie != null) {
            JSONObject fila = new JSONObject();
            for (int n = 1; n <= 10; n++) {
                fila.put("TEMPORADA" + n, serie.getJSONObject("temporadas").has("TEMPORADA " + n) ? "TEMPORADA " + n : "");
            }
            filas.put(fila.put("SINOPSIS_SERIE", serie.getString("PEL_CDETALLE2")));
        }
        return json(filas);
    }

    /** The episodes of a season, each with the link and audio of its first server. */
    private static String[] capitulos(JSONArray episodios) throws JSONException {
        JSONArray filas = new JSONArray();
        for (int i = 0; episodios != null && i < episodios.length(); i++) {
            JSONObject episodio = episodios.getJSONObject(i);
            JSONObject primero = primerServidor(episodio);
            filas.put(fila(episodio)
                    .put("CON_CCONSULTA", primero.optString("CON_CCONSULTA"))
                    .put("PEL_CDETALLE", primero.optString("PEL_CDETALLE")));
        }
        return json(filas);
    }

    private static String[] servidores(JSONObject item) throws JSONException {
        return json(item == null ? new JSONArray() : item.getJSONArray("servidores"));
    }

    /** GUARDAR_SERIE and ELIMINAR change the user's favourites; VALIDAR answers "" when it is not one. */
    private static String[] favorito(String nombre, String correo, String accion) {
        Set<String> delUsuario = favoritos.computeIfAbsent(String.valueOf(correo), c -> new LinkedHashSet<>());
        if ("GUARDAR_SERIE".equals(accion)) {
            return texto(delUsuario.add(nombre) ? "Serie guardada en favoritos" : "La serie ya esta en favoritos");
        }
        if ("ELIMINAR".equals(accion)) {
            return texto(delUsuario.remove(nombre) ? "Serie eliminada de favoritos" : "La serie no estaba en favoritos");
        }
        if ("VALIDAR".equals(accion)) {
            return texto(delUsuario.contains(nombre) ? nombre : "");
        }
        return noEncontrado();
    }

    private static String[] misFavoritos(JSONArray series, String correo) throws JSONException {
        JSONArray filas = new JSONArray();
        for (String nombre : favoritos.getOrDefault(String.valueOf(correo), new LinkedHashSet<>())) {
            JSONObject serie = buscarPorNombre(series, nombre);
            if (serie != null) {
                filas.put(fila(serie));
            }
        }
        return json(filas);
    }

    /** The comments of a title and a form that adds one; a POST with a comment adds it first. */
    private static String[] paginaComentarios(String titulo, boolean agregar, Map<String, String> p) {
        List<String[]> lista = comentarios.computeIfAbsent(String.valueOf(titulo), t -> new ArrayList<>());
        String autor = p.getOrDefault("Usuario", "");
        String comentario = p.getOrDefault("comentario", "").trim();
        if (agregar && !comentario.isEmpty()) {
            lista.add(new String[]{autor.isEmpty() ? "Anonimo" : autor, comentario});
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(String.valueOf(titulo))).append("</title></head><body><h1>")
                .append(html(String.valueOf(titulo))).append("</h1><ul>");
        for (String[] c : lista) {
            html.append("<li><b>").append(html(c[0])).append("</b>: ").append(html(c[1])).append("</li>");
        }
        html.append("</ul><form method=\"post\"><input name=\"Usuario\" value=\"").append(html(autor))
                .append("\" placeholder=\"Nombre\"> <input name=\"comentario\" placeholder=\"Comentario\"> ")
                .append("<button type=\"submit\">Comentar</button></form></body></html>");
        return new String[]{"200 OK", "text/html", html.toString()};
    }

    private static String html(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String[] json(JSONArray filas) {
        return new String[]{"200 OK", "application/json", filas.toString()};
    }

    private static String[] texto(String cuerpo) {
        return new String[]{"200 OK", "text/plain", cuerpo};
    }

    private static String[] noEncontrado() {
        return new String[]{"404 Not Found", "text/plain", "No encontrado"};
    }
}
