/*
 * Opens help, options and credits from the menu and comes back from each. Help scrolls in steps of
 * 10 between 0 and -500. The options reach sound, fase 71, and the language list, fase 80, and
 * both return to 70. The credits scroll by themselves. Each screen leaves the menu indicator where
 * it was, so one right from there reaches the next screen.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenusTest {
    @Test
    public void ayudaOpcionesYCreditos() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,60);
        // Up at the top of the help stays at 0, and down moves the text up by 10.
        Juego.accion(c,Juego.ARRIBA);
        assertEquals(0,c.posicion_indicador_ayuda);
        Juego.accion(c,Juego.ABAJO);
        assertEquals(-10,c.posicion_indicador_ayuda);
        // Set near the end so that two downs show the stop: -490, then -500, then no further.
        c.posicion_indicador_ayuda=-490;
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.ABAJO);
        assertEquals(-500,c.posicion_indicador_ayuda);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);

        // On fase 70, fire on the first entry goes back to the menu.
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,71);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,80);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        // Two ups from the language entry reach the first entry, which returns to the menu.
        Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);

        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,90);
        // The credits move without keys: after five frames the indicator is lower.
        int y=c.posicion_indicador_creditos;
        Juego.frames(c,5);
        assertTrue(c.posicion_indicador_creditos<y);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);
    }
}
