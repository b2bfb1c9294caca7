/*
 * Opens the full-version screen, fase 110, which is two lefts along the menu, and leaves it with
 * fire. With modo_demo set, the same screen takes a password. Then the test plays a race with the
 * second rider, jumps to the shop, and shows that going on ends the tour at fase 110.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompletaTest {
    @Test
    public void pantallaDeVersionCompletaYModoDemo() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.accion(c,Juego.IZQUIERDA);
        Juego.accion(c,Juego.IZQUIERDA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,110);
        Juego.frames(c,6);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);

        // A saved game from a demo copy.
        c.modo_demo=1;
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,110);
        // Keys 49 and 51 type the digits 1 and 3.
        Juego.tecla(c,49);Juego.tecla(c,51);
        assertEquals("13",PuntosTest.nombre(c));
        // The right soft key deletes the last digit. indice_password is one past the digits typed,
        // so "1" leaves it at 2.
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.hasta(c,"a digit deleted",()->PuntosTest.nombre(c).equals("1"));
        assertEquals(2,c.indice_password);
        // With eight digits in, one more key sets password_incorrecto, empties the field and
        // resets the index to 1, and modo_demo stays set.
        for(int i=0;i<7;i++) Juego.tecla(c,49);
        assertEquals(9,c.indice_password);
        Juego.tecla(c,49);
        assertTrue(c.password_incorrecto>0);
        assertEquals(1,c.indice_password);
        assertEquals("",PuntosTest.nombre(c));
        assertEquals(1,c.modo_demo);
        Juego.tecla(c,Juego.SOFT_IZQUIERDA);
        Juego.fase(c,59);

        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,63);
        Juego.accion(c,Juego.ABAJO);
        // Down from the first rider puts the indicator at 15.
        assertEquals(15,c.posicion_indicador_elegir_player);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        // Jumps straight to the shop, fase 4, with calcular_clasis at 3.
        c.calcular_clasis=3;c.fase=4;
        Juego.fase(c,4);
        // In demo mode, going on to the next stage leads to fase 110: jugando is 0 and etapa is
        // still 1.
        Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,110);
        assertEquals(0,c.jugando);
        assertEquals(1,c.etapa);
    }
}
