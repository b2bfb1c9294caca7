/*
 * Turns sound on and then off from the options screen and checks sonidoon and the music player's
 * state each time.
 */
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SonidoTest {
    @Test
    public void activarArrancaLaMusicaYDesactivarLaPara() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,71);
        // On the sound screen, down and fire turn sound on, up and fire turn it off, and each goes
        // back to fase 70.
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        assertEquals(1,c.sonidoon);
        assertEquals(Player.STARTED,c.musica.getState());

        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,71);
        Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        assertEquals(0,c.sonidoon);
        // Off only requires that the player is not STARTED.
        assertTrue(c.musica.getState()!=Player.STARTED);
    }
}
