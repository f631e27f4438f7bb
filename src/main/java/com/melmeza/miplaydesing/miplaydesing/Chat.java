package com.melmeza.miplaydesing.miplaydesing;

/**
 * The chat page: the same WebView screen as Comentarios, on the page shared by all users.
 */
public class Chat extends Comentarios {

    @Override
    String Direccion_Pagina() {
        return "http://media-host.example/app/APK/chat.php";
    }
}
