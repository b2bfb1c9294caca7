/*
 * Pauses a race with the right soft key and continues it from the menu. The player's position must
 * be unchanged in the menu, and energy must change by no more than 20 across the pause.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PausaTest {
    @Test
    public void unaTeclaSoftPausaYElMenuOfreceContinuar() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.carrera(c);
        Juego.frames(c,10);
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.fase(c,59);
        assertEquals(1,c.jugando);
        int posicion=c.ciclistas[1].posicion,energia=c.energia_gastada;
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,62);
        assertEquals(posicion,c.ciclistas[1].posicion);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        // The delta of 20 allows for frames that run after the race resumes.
        assertEquals(energia,c.energia_gastada,20);
        assertTrue(c.ciclistas[1].posicion>=posicion);
    }
}
