/*
 * In the shop, buys a ration and stamina, checks each purchase is refused without money and
 * rations are refused at two, then goes on to stage 2.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TiendaTest {
    @Test
    public void racionesAguanteYSiguienteEtapa() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.carrera(c);
        // The shop after stage 1, its prizes already paid.
        c.calcular_clasis=3;c.dinero_total=15;c.comida=1;c.fase=4;
        Juego.fase(c,4);
        // A ration costs 10: 15 becomes 5, and comida goes from 1 to 2.
        Juego.accion(c,Juego.FUEGO);
        Juego.hasta(c,"a ration bought",()->c.comida==2);
        assertEquals(5,c.dinero_total);
        // With no rations, 5 can't buy one, so nothing changes.
        c.comida=0;
        Juego.accion(c,Juego.FUEGO);
        Juego.frames(c,3);
        assertEquals(0,c.comida);
        assertEquals(5,c.dinero_total);
        // With two rations held, no third is sold even with 30.
        c.comida=2;c.dinero_total=30;
        Juego.accion(c,Juego.FUEGO);
        Juego.frames(c,3);
        assertEquals(2,c.comida);
        assertEquals(30,c.dinero_total);

        // Stamina costs 1 and adds 5 to rider 1's peta of 2300.
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.hasta(c,"stamina bought",()->c.peta==2305);
        assertEquals(29,c.dinero_total);
        c.dinero_total=0;
        // With no money, stamina is refused.
        Juego.accion(c,Juego.FUEGO);
        Juego.frames(c,3);
        assertEquals(2305,c.peta);

        // The third entry starts stage 2, type 2, with a 30000 finish.
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        assertEquals(2,c.etapa);
        assertEquals(2,c.tipo_etapa);
        assertEquals(30000,c.distancia_meta);
    }
}
