/*
 * Starts a tour with the ninth rider, then pauses and begins a new game with the first. It checks
 * that the chosen rider sets peta and that a new game resets stage, stage type, money, food and
 * the finish distance.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NuevaVueltaTest {
    @Test
    public void elCiclistaElegidoFijaSuAguanteYEmpiezaLaVuelta() throws Exception {
        SSCanvas c=Juego.menu();
        assertEquals(0,c.jugando);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,63);
        // Fire on the menu sets jugando before any rider is chosen.
        assertEquals(1,c.jugando);
        Juego.accion(c,Juego.ARRIBA);
        // Up from the first rider wraps to the ninth, at indicator 111, and peta is 1800.
        assertEquals(111,c.posicion_indicador_elegir_player);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        assertEquals(9,c.ciclista_elegido);
        assertEquals(1800,c.peta);

        // A tour under way is dropped by New game: stage, money and food start again.
        c.etapa=5;c.tipo_etapa=5;c.dinero_total=40;c.comida=0;
        // The left soft key pauses to the menu. Fire there gives fase 62, where down and fire lead
        // to the rider list.
        Juego.tecla(c,Juego.SOFT_IZQUIERDA);
        Juego.fase(c,59);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,62);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,63);
        // The list is still on rider 9, so one down wraps to rider 1, whose peta is 2300.
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        assertEquals(1,c.ciclista_elegido);
        assertEquals(2300,c.peta);
        assertEquals(1,c.etapa);
        assertEquals(1,c.tipo_etapa);
        assertEquals(0,c.dinero_total);
        assertEquals(2,c.comida);
        assertEquals(15000,c.distancia_meta);
    }
}
