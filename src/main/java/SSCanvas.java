/*
 * Runs a side-scrolling cycling race game on a MIDP Canvas, where every screen is drawn and every
 * piece of game logic is advanced from paint, which a thread running run repaints in a loop while
 * a busy-wait at the end of paint holds each frame to at least 32 ms. The integer fase selects the
 * screen: intro, title, menu, race, stage result, standings, shop, final result, help, options,
 * sound, language, credits, score table and code entry, and each screen moves on by assigning
 * fase. keyPressed and keyReleased only record keys into latched and held flags; paint copies the
 * latched ones into per-frame flags at its start and clears them at its end, so each press is seen
 * for one frame. Race state lives in nine riders, index 1 being the player, plus placing arrays
 * indexed from 1, and leer_fichero restores and guardar_fichero stores it in a record store.
 * Screen text comes from a per-language resource file loaded line by line into str.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Implements Runnable so a thread can drive the frame loop in run; everything else happens in the
 * paint and key callbacks of the canvas, which share the public fields below.
 */
public class SSCanvas  extends Canvas implements Runnable {
    
    /**
     * Not assigned in this class; run calls PeticionSalir on it once the menu has set salir to 1
     * and the frame loop has ended.
     */
    static ciclis midlet;    
    /**
     * fase is the screen id that paint dispatches on (1 race, 2 stage result, 3 standings, 4 shop,
     * 5 final, 57 intro, 58 title, 59 menu, 60 help, 62 continue prompt, 63 rider choice, 70
     * options, 71 sound, 80 language list, 81 language load, 90 credits, 101 scores, 110 code
     * entry). fase_vieja keeps the screen left last, which sound and language use to return to
     * options. tiempo_interfase blocks input for 5 frames after a change: the screen blocks run
     * one after another in one paint, so without it fase 2 setting fase=3 would let fase 3 see the
     * same press in that pass.
     */
    public int fase=57,fase_vieja=57,tiempo_interfase=0,salir=0;
    /**
     * left, right, up, down, tecla5 and codigotecla hold this frame's input and are zeroed at the
     * end of every paint; left2, right2, up2 and down2 are held states set on press and cleared on
     * release, used in the race for speed and steering.
     */
    public int nivel=1,left=0,right=0,up=0,down=0,tecla5=0,codigotecla=0,left2=0,right2=0,up2=0,down2=0;
    /**
     * The fields ending in 0 are latched by keyPressed until a paint has copied them; idioma is
     * the chosen language number 1..34 and stays 0 until one is chosen or restored; sonidoon is 1
     * while the song should keep restarting; temp and temp2 are scratch values.
     */
    public int left0=0,right0=0,up0=0,down0=0,tecla50=0,codigotecla0=0,borra1=0,temp=0,temp2=0,keyCode2=0,action=0,idioma=0,sonidoon=0;            
    
    /**
     * Starts at 255, then pulses between 150 and 255 at the end of each frame to animate
     * highlighted text.
     */
    public short variable_color=255, direccion_variable_color=1;
    /**
     * scroll is the player's speed, kept within 0..20 by the arrow handling and copied into
     * ciclistas[1].velocidad each race frame; scrollviejo is the previous frame's value, compared
     * to restart the pedal animation when speed rises.
     */
    public int  scrollviejo,scroll=7,tiempo_frame=10;
    
    
    /**
     * Single-image sprites: fondo is the scenery strip, rayas the road stripes, the two bars show
     * speed and spent energy, bocata1 appears while bonking, bocata2 after eating, bocata3 when a
     * fast rider being drafted passes, meta and metavolante sit at the full and half stage
     * distance, chup marks drafting, and nube1 and nube2 drift across the sky.
     */
    public Sprite fondo=new Sprite(1), rayas=new Sprite(1),barra_velocidad=new Sprite(1),barra_energia=new Sprite(1), 
    bocata1=new Sprite(1), bocata2=new Sprite(1), bocata3=new Sprite(1), meta=new Sprite(1), metavolante=new Sprite(1), 
    chup = new Sprite(1),nube1=new Sprite(1),nube2=new Sprite(1);
    /**
     * menu holds whichever full image the current screen needs (logo, menu art, winner or loser
     * art), swapped by clearing sprites[1] and adding a new frame; menu_oscuro is the backdrop
     * drawn behind the text screens.
     */
    public Sprit menu=new Sprit(1),menu_oscuro = new Sprit(1);
    
    
    
    /**
     * Number of riders; every per-rider array below has one extra slot so riders are indexed
     * 1..ciclistas_totales, with rider 1 the player.
     */
    public int ciclistas_totales=9;
    
    /**
     * Each rider sprite has two pedal frames and also carries the race state read and written
     * here: posicion (distance along the course), velocidad, hilera (index of the rider being
     * followed, 0 for none, 1 for the player), num_en_hilera (rank in that line), chup (rider
     * being drafted), atacando, sprint and the stage and overall times.
     */
    public Sprite []ciclistas=new Sprite[ciclistas_totales+1];
    /**
     * Markers on the bottom progress strip, one per rider, placed at posicion*gw/distancia_meta
     * each race frame.
     */
    public Sprite []indicador_pos=new Sprite[ciclistas_totales+1];
    
    /**
     * energia_gastada grows while riding above speed 10 and shrinks below it; passing peta eats a
     * ration or, with none left, sets petando to 75 frames of forced slowdown. atacante is the
     * rider of the last attack and num_en_hilera a running count used while ranking line members.
     */
    public int energia_gastada=0,peta=2300,petando=0,atacante=0,num_en_hilera=0;
    
    /**
     * Vertical band the riders are kept inside, smaller y being higher on screen; these first
     * values use the height before full-screen mode and are replaced by gh-20 and gh-74 when the
     * intro ends. distancia_meta is the stage length in posicion units.
     */
    public int limite_inferior=this.getHeight()-12,limite_superior=this.getHeight()-69,distancia_meta=15000;
    
    /**
     * Indexed by finishing place: clasificacion_etapa[p] is the rider that took place p, 0 while
     * the place is open, and tiempo_etapa[p] that rider's gap in units of 25 frames.
     */
    public int [] clasificacion_etapa=new int[ciclistas_totales+1];
    public int [] tiempo_etapa=new int[ciclistas_totales+1];
    /**
     * Indexed by rider: 1 once that rider has a stage place, so the finish check and the fill-in
     * of fase 2 each place a rider only once.
     */
    int  [] mayorescogidos=new int[ciclistas_totales+1];
    /**
     * Indexed by overall place: the rider holding it and that rider's gap to the leader, rebuilt
     * once per stage in fase 3.
     */
    public int [] clasificacion_general=new int[ciclistas_totales+1];
    public int [] tiempo_general=new int[ciclistas_totales+1];
    
    /**
     * calcular_clasis steps 0, 1, 2, 3 so that stage placing (fase 2), overall standings (fase 3)
     * and prize money (fase 4) are each computed once although those screens repaint every frame;
     * reiniciar sets it back to 0. tiempo_desde_primero counts frames from the first finisher,
     * starting at 1. comida is the number of food rations, which the shop caps at 2; the
     * tiempo_bocata fields time the eating and passing bubbles.
     */
    public int calcular_clasis=0,tiempo_desde_primero=0,etapa=1,tipo_etapa=1,ciclista_elegido=1,comida=2,dinero_total=0,dinero_ganado=0,tiempo_bocata2=0,tiempo_bocata3=0;
    
    /**
     * Cursor state for each menu screen; most hold the y coordinate of the highlighted row, so
     * moving steps by the row spacing and wrapping compares against the y of the first and last
     * rows.
     */
    public int posicion_indicador_menu=40,posicion_indicador_elegir_player=15,posicion_indicador_ayuda=2, posicion_indicador_creditos=0;
    public int posicion_indicador_continuar=30,posicion_indicador_comprar=60,posicion_indicador_idioma=5;
    public int posicion_indicador_opciones=30,posicion_indicador_sonido=30;
    
    /**
     * cuantos_frames counts frames in the current second and cuantos_frames_viejo keeps the last
     * full second's count; tiempoviejo2 marks the end of the previous frame for the 32 ms pacing
     * and tiempoviejo3 times the intro and title screens.
     */
    int cuantos_frames=0,cuantos_frames_viejo=0;
    long tiempo=0,tiempoviejo=System.currentTimeMillis(),tiempoviejo2=System.currentTimeMillis(),tiempoviejo3=System.currentTimeMillis();
    /**
     * Animated positions and measured text widths for the title screen, set when the intro ends;
     * metavolante_pasada becomes 1 once the player has passed half the stage distance, so that
     * prize is paid once per stage.
     */
    public int x_welcome,y_to,x_ciclis,y_juegosbolsillo,alto_fuente,ancho_welcome,ancho_to,ancho_ciclis,ancho_juegosbolsillo,metavolante_pasada=0;
    /**
     * Scratch for the selection sorts: menor and menory find the unpicked rider with the smallest
     * y so riders are drawn back to front; menortiempo and menores_general_cogidos serve the
     * overall standings sort; tiempo_lider holds the lowest overall total.
     */
    public int menor=1,menory=9999;
    public int [] menorescogidos=new int [ciclistas_totales+1];
    public int menortiempo=999999;
    public int [] menores_general_cogidos=new int [ciclistas_totales+1];
    public int tiempo_lider=999999;
    
    
    /**
     * fuente1 serves the tables and small text, fuente3 the titles and menus and is set as the
     * default at the start of every paint.
     */
    Font fuente1=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN ,Font.SIZE_SMALL); 
    Font fuente2=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD ,Font.SIZE_SMALL); 
    Font fuente3=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD ,Font.SIZE_LARGE); 
    
    /**
     * Screen size; read again after setFullScreenMode in the constructor and on each intro frame,
     * since these initial values are taken before full-screen mode.
     */
    public int gw=this.getWidth(),gh=this.getHeight();
    
    
    /**
     * programa_iniciado turns 1 on the first intro frame; jugando is 1 while a started game can be
     * continued from the menu.
     */
    public byte programa_iniciado=0,jugando=0;
    
    
    public int memori=0;
    public byte mostrar_memoria=0;
    
// Para escribir la letra
    
    public String palabras[]=new String [9];
    /**
     * Score table of 8 entries at indices 1..8: puntos holds the overall place each entry finished
     * in, lower being better, and palabras the name typed for it. palabra is the text being typed,
     * possibly ending in a blinking '_' cursor, and letra the character last chosen.
     */
    public int puntos[]=new int [9];
    public String palabra,letra="a";
    /**
     * tiempo_tecla is when the last digit key was handled, telling a repeat tap within 1000 ms
     * from a new character; tiempo_parpadeo drives the 300 ms cursor blink.
     */
    public long tiempo_tecla=0,tiempo_parpadeo=0;
    /**
     * Tap count on the current key, 1..9, picking the character within that key's cycle.
     */
    public short ltc=1;
    /**
     * Code of the last digit key handled; it is set to 0 when the idle cursor appears or after a
     * delete, so the next tap starts a new character.
     */
    public int ultima_tecla=0;
    /**
     * mostrar_ is 1 while palabra ends with the cursor '_', and every edit removes the cursor
     * first; mostrar_2 is the blink phase; escribiendo is 1 while the score screen takes a name;
     * maximo_palabra_alcanzado blocks further keys once the name is full.
     */
    public byte mostrar_=0,parpadeo_=0,mostrar_2=0,num_palabras=0,escribiendo=0,maximo_palabra_alcanzado=0;
    RecordStore rs = null;
    /**
     * Name of the record store; record 1 holds the saved game.
     */
    static final String BD = "datos";
    /**
     * 1 when leer_fichero managed to open an existing store.
     */
    public byte hay_fichero=0;
    
    /**
     * Reader for the language file; each line it returns becomes one entry of str.
     */
    private Buffer br;
    private String linea;
    private InputStream is;
    private Random r = new Random();
                    
    /**
     * Localised strings indexed by line number of the language file, from 0; screens read fixed
     * indices, and an entry stays null until a file with that many lines has been loaded.
     */
    public String [] str=new String[92];
    
    /**
     * MIDI player built in the constructor; setLoopCount(1) makes each start play the song once,
     * and the end of paint starts it again after duracion_cancion ms while sonidoon is 1.
     */
    public Player musica;
    
    public long tiempo_musica=0;
    public int duracion_cancion=10000;
    /**
     * indice_password is the slot in password for the next digit (1..9, 10 meaning complete);
     * modo_demo 1 locks rider choice to the first row and sends the shop's continue option to the
     * code screen; password_incorrecto counts the frames the wrong-code text stays;
     * posind_password is the scroll offset of that screen's text, from 0 down to -950.
     */
    public byte indice_password=1;
    public byte modo_demo=0;
    public byte password_incorrecto=0;
    public int [] password=new int[10];
    public int  posind_password=0;
    public int fuente1gh=fuente1.getHeight();
    /**
     * Builds the music player, switches to full-screen, loads and places the sprites, sets the
     * riders' starting places and attack ranges, then restores any saved game and loads the
     * scenery and rider images that match the restored stage type and rider.
     */
    public SSCanvas () {
        // 231000 ms, the restart interval checked at the end of paint; it replaces the field's
        // initial value.
        duracion_cancion=231000;
        try { 
            // A failure anywhere in this block is caught and ignored, so the game runs on without
            // music; the sound screen and the restart at the end of paint wrap their player calls
            // in try blocks too.
            musica=Manager.createPlayer(this.getClass().getResourceAsStream("/cancion.mid"),"audio/midi");
            musica.prefetch();
            musica.realize();
            musica.setLoopCount(1);            
        } catch (Exception e) {}

        // Full-screen mode can change the canvas size, so gw and gh are read again right after it.
        setFullScreenMode(true);
        gw=this.getWidth();gh=this.getHeight();
                // Sprites are placed from the bottom: the road band is the lowest 59 pixels and
                // the stripes sit 30 above the bottom; meta starts at distancia_meta and
                // metavolante at half of it, and both are moved every race frame relative to the
                // player.
                rayas.addFrame(1,"/rayas.png"); rayas.x=0; rayas.y=gh-30;
                barra_velocidad.addFrame(1,"/barra_velocidad.png");barra_velocidad.x=40;barra_velocidad.y=5;
                barra_energia.addFrame(1,"/barra_energia.png");barra_energia.x=40;barra_energia.y=10;  
                meta.addFrame(1,"/meta.png");meta.x=distancia_meta;meta.y=gh-30;
                metavolante.addFrame(1,"/metavolante.png");metavolante.x=distancia_meta/2;metavolante.y=gh-32;
                menu.addFrame(1,"/logo.png"); menu.x=0; menu.y=0;
                menu_oscuro.addFrame(1,"/menu_oscuro.png"); menu_oscuro.x=gw/2-66; menu_oscuro.y=0;
                // A y of -30 keeps an overlay off-screen; paint draws the bubble and drafting
                // sprites only while their y is positive.
                bocata1.addFrame(1,"/bocata1.png");bocata1.x=gw/2+28;bocata1.y=-30;
                bocata2.addFrame(1,"/bocata2.png");bocata2.x=gw/2+28;bocata2.y=-30;
                bocata3.addFrame(1,"/bocata3.png");bocata3.x=gw/2+24;bocata3.y=-30;
                nube1.addFrame(1,"/nube1.png"); nube1.x=30; nube1.y=15;
                nube2.addFrame(1,"/nube2.png"); nube2.x=160; nube2.y=25;



                // Both frame slots of each rider are filled later by cambiar_player.
                for(int w=1;w<=ciclistas_totales;w++) {ciclistas[w]=new Sprite(2);}
                
                // Rider 1 stays at the screen centre; the others start at posicion 10..120, ahead
                // of the player, and their x is recomputed from posicion every race frame, so the
                // x values set here matter only before the first race frame.
                ciclistas[1].x=gw/2; ciclistas[1].y=gh - 20;ciclistas[1].posicion=0;
                ciclistas[2].posicion=10; ciclistas[2].y=11;ciclistas[2].x=-160;
                ciclistas[3].posicion=30; ciclistas[3].y=11;ciclistas[3].x=-40;
                ciclistas[4].posicion=50; ciclistas[4].y=11;ciclistas[4].x=-80;
                ciclistas[5].posicion=70; ciclistas[5].y=11;ciclistas[5].x=-120;
                ciclistas[6].posicion=120; ciclistas[6].y=120;
                ciclistas[7].posicion=110; ciclistas[7].y=160;
                ciclistas[8].posicion=100; ciclistas[8].y=140;
                ciclistas[9].posicion=90; ciclistas[9].y=120;
                
                
                // All riders start at speed 7, the same value reiniciar uses for each stage.
                for(int w=1;w<=ciclistas_totales;w++) {ciclistas[w].velocidad=7;}
                // atacmin and atacmax set the range of an attack's new speed, drawn from
                // velocidad-atacmin to velocidad+atacmax and then clamped to 9..19. Example at
                // speed 7: rider 2 draws from 5..12, so 9..12 after the clamp, while rider 9 draws
                // from 2..8 and always ends at 9.
                ciclistas[2].atacmin=2;ciclistas[2].atacmax=5;
                ciclistas[3].atacmin=3;ciclistas[3].atacmax=5;
                ciclistas[4].atacmin=3;ciclistas[4].atacmax=4;
                ciclistas[5].atacmin=3;ciclistas[5].atacmax=3;
                ciclistas[6].atacmin=3;ciclistas[6].atacmax=3;
                ciclistas[7].atacmin=4;ciclistas[7].atacmax=3;
                ciclistas[8].atacmin=4;ciclistas[8].atacmax=2;
                ciclistas[9].atacmin=5;ciclistas[9].atacmax=1;
                
                
                
                
                // The drafting icon sits near the top right; the race toggles its y between 7 and
                // -30.
                chup.addFrame(1,"/chup.png"); chup.x=gw-20; chup.y=40;
                
                
                // The player's marker has its own image and is drawn after the others in the race.
                indicador_pos[1]=new Sprite(1);indicador_pos[1].addFrame(1,"/indicador_pos_jugador.png");indicador_pos[1].x=1;indicador_pos[1].y=gh-2;
                for(int w=2;w<=ciclistas_totales;w++) {indicador_pos[w]=new Sprite(1); 
                indicador_pos[w].addFrame(1,"/indicador_pos.png");indicador_pos[w].x=1;indicador_pos[w].y=gh-2;}
                
                for(int w=1;w<=ciclistas_totales;w++) {mayorescogidos[w]=0;tiempo_etapa[w]=0;clasificacion_etapa[w]=0;}
                
                
                    // The score table starts with placeholder names and places 2..9 for entries
                    // 1..8; leer_fichero then replaces them if a save exists.
                    palabra="";letra="a";
                    palabras[0]="no me ves";puntos[0]=0;
                    palabras[1]="el1";puntos[1]=2;
                    palabras[2]="el2";puntos[2]=3;
                    palabras[3]="el3";puntos[3]=4;
                    palabras[4]="el4";puntos[4]=5;
                    palabras[5]="el5";puntos[5]=6;
                    palabras[6]="el6";puntos[6]=7;
                    palabras[7]="el7";puntos[7]=8;
                    palabras[8]="el8";puntos[8]=9;

                    
                    // Restoring a save overwrites stage, rider, language and score fields, which
                    // is why the images for the stage type and rider are loaded only after it.
                    leer_fichero();
                    cambiar_fondo();
                    cambiar_player(); 
                    
                // Whatever screen was saved, the program opens on the intro.
                fase=57;
    }

    /**
     * Resets per-stage race state before each stage: starting positions and speeds, placings,
     * energy, bonk and attack state, the finish distance for etapa and the stage's prize money.
     * Overall times, the money total, food and peta carry over.
     */
    void reiniciar()
    {
                ciclistas[1].x=gw/2; ciclistas[1].y=gh - 20;ciclistas[1].posicion=0;
                ciclistas[2].posicion=10; ciclistas[2].y=140;
                ciclistas[3].posicion=30; ciclistas[3].y=140;
                ciclistas[4].posicion=50; ciclistas[4].y=160;
                ciclistas[5].posicion=70; ciclistas[5].y=150;
                ciclistas[6].posicion=120; ciclistas[6].y=120;
                ciclistas[7].posicion=110; ciclistas[7].y=160;
                ciclistas[8].posicion=100; ciclistas[8].y=140;
                ciclistas[9].posicion=90; ciclistas[9].y=120;
                scroll=7;
                
                for(int w=1;w<=ciclistas_totales;w++) {ciclistas[w].velocidad=7;}
                // Markers go back to the left edge; rider x needs no reset because it is derived
                // from posicion each frame.
                for(int w=1;w<=ciclistas_totales;w++) {indicador_pos[w].x=1;}
                        
                        
                for(int w=1;w<=ciclistas_totales;w++) {mayorescogidos[w]=0;tiempo_etapa[w]=0;clasificacion_etapa[w]=0;
                // sprint is cleared so the final sprint inside the last 1000 units can trigger
                // again this stage.
                ciclistas[w].sprint=false;}
                
                // Hiding bocata1 matters when the previous stage ended during a bonk.
                energia_gastada=0;petando=0;atacante=0;num_en_hilera=0;calcular_clasis=0;tiempo_desde_primero=0;bocata1.y=-30;
                
                // Stages 1, 4, 7, 10, 13, 16 and 19, every third from 1, are 15000 long and the
                // others 30000.
                if(etapa==1||etapa==4||etapa==7||etapa==10||etapa==13||etapa==16||etapa==19)distancia_meta=15000;else distancia_meta=30000;
                meta.x=distancia_meta;
                metavolante.x=distancia_meta/2;
                dinero_ganado=0;
                metavolante_pasada=0;
                   
    }
    /**
     * Loads the scenery for tipo_etapa 1..5; the old image reference is dropped and esperar runs
     * the collector before the new image is read, so the old one can be reclaimed first.
     */
    void cambiar_fondo() {
    
            fondo.sprites[1]=null;
            esperar();
            if(tipo_etapa==1)fondo.addFrame(1,"/fondo1.png");
            if(tipo_etapa==2)fondo.addFrame(1,"/fondo2.png");
            if(tipo_etapa==3)fondo.addFrame(1,"/fondo3.png");
            if(tipo_etapa==4)fondo.addFrame(1,"/fondo4.png");
            if(tipo_etapa==5)fondo.addFrame(1,"/fondo5.png");
            esperar();
            // fondo starts at x=270 and the race's wrap keeps it within -270..270; its y is half
            // its height above gh-59, the top of the grey road band painted in the race.
            fondo.x=270; fondo.y=gh - 59 - fondo.sprites[1].getHeight()/2;    
    }
    
    /**
     * Swaps looks so the player rides as the chosen rider: rider 1 gets image set ciclista_elegido
     * and the chosen rider gets set 1, while every other rider loads its own set. With
     * ciclista_elegido 1 there is no swap. The result tables follow the same swap by labelling the
     * chosen index Pedalero.
     */
    void cambiar_player() {
    for(int w=1;w<=ciclistas_totales;w++) {ciclistas[w].sprites[1]=null;ciclistas[w].sprites[2]=null;}
    esperar();
            if(ciclista_elegido==1) {ciclistas[1].addFrame(1,"/ciclista1a.png");   ciclistas[1].addFrame(2,"/ciclista1b.png");   }
            if(ciclista_elegido==2) {ciclistas[1].addFrame(1,"/ciclista2a.png");   ciclistas[1].addFrame(2,"/ciclista2b.png");
                                     ciclistas[2].addFrame(1,"/ciclista1a.png");   ciclistas[2].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==3) {ciclistas[1].addFrame(1,"/ciclista3a.png");   ciclistas[1].addFrame(2,"/ciclista3b.png");
                                     ciclistas[3].addFrame(1,"/ciclista1a.png");   ciclistas[3].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==4) {ciclistas[1].addFrame(1,"/ciclista4a.png");   ciclistas[1].addFrame(2,"/ciclista4b.png");
                                     ciclistas[4].addFrame(1,"/ciclista1a.png");   ciclistas[4].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==5) {ciclistas[1].addFrame(1,"/ciclista5a.png");   ciclistas[1].addFrame(2,"/ciclista5b.png");
                                     ciclistas[5].addFrame(1,"/ciclista1a.png");   ciclistas[5].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==6) {ciclistas[1].addFrame(1,"/ciclista6a.png");   ciclistas[1].addFrame(2,"/ciclista6b.png");
                                     ciclistas[6].addFrame(1,"/ciclista1a.png");   ciclistas[6].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==7) {ciclistas[1].addFrame(1,"/ciclista7a.png");   ciclistas[1].addFrame(2,"/ciclista7b.png");
                                     ciclistas[7].addFrame(1,"/ciclista1a.png");   ciclistas[7].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==8) {ciclistas[1].addFrame(1,"/ciclista8a.png");   ciclistas[1].addFrame(2,"/ciclista8b.png");
                                     ciclistas[8].addFrame(1,"/ciclista1a.png");   ciclistas[8].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido==9) {ciclistas[1].addFrame(1,"/ciclista9a.png");   ciclistas[1].addFrame(2,"/ciclista9b.png");
                                     ciclistas[9].addFrame(1,"/ciclista1a.png");   ciclistas[9].addFrame(2,"/ciclista1b.png");}
            if(ciclista_elegido!=2) {ciclistas[2].addFrame(1,"/ciclista2a.png");}
            if(ciclista_elegido!=2) {ciclistas[2].addFrame(2,"/ciclista2b.png");}
            if(ciclista_elegido!=3) {ciclistas[3].addFrame(1,"/ciclista3a.png");}
            if(ciclista_elegido!=3) {ciclistas[3].addFrame(2,"/ciclista3b.png");}
            if(ciclista_elegido!=4) {ciclistas[4].addFrame(1,"/ciclista4a.png");}
            if(ciclista_elegido!=4) {ciclistas[4].addFrame(2,"/ciclista4b.png");}
            if(ciclista_elegido!=5) {ciclistas[5].addFrame(1,"/ciclista5a.png");}
            if(ciclista_elegido!=5) {ciclistas[5].addFrame(2,"/ciclista5b.png");}
            if(ciclista_elegido!=6) {ciclistas[6].addFrame(1,"/ciclista6a.png");}
            if(ciclista_elegido!=6) {ciclistas[6].addFrame(2,"/ciclista6b.png");}
            if(ciclista_elegido!=7) {ciclistas[7].addFrame(1,"/ciclista7a.png");}
            if(ciclista_elegido!=7) {ciclistas[7].addFrame(2,"/ciclista7b.png");}
            if(ciclista_elegido!=8) {ciclistas[8].addFrame(1,"/ciclista8a.png");}
            if(ciclista_elegido!=8) {ciclistas[8].addFrame(2,"/ciclista8b.png");}
            if(ciclista_elegido!=9) {ciclistas[9].addFrame(1,"/ciclista9a.png");}
            if(ciclista_elegido!=9) {ciclistas[9].addFrame(2,"/ciclista9b.png");}    
    esperar();
    }

    
  
  
  
    /**
     * repaint followed by serviceRepaints waits for paint to finish, so each pass is one frame,
     * and paint itself waits out 32 ms per frame. When the menu sets salir to 1 the loop ends and
     * the midlet is asked to quit.
     */
    public void run () {
        while (salir!=1) { repaint(); serviceRepaints();  }
        midlet.PeticionSalir();
    }

 
    /**
     * Only the held flags are cleared; the latched flags stay until paint consumes them, so a tap
     * shorter than a frame is still seen.
     */
    public void keyReleased(int keyCode) {
        switch (getGameAction(keyCode)) {
                case Canvas.LEFT :
                        {left2=0; break;}
                case Canvas.RIGHT :
                        {right2=0; break;}
                case Canvas.UP :
                        {up2=0; break;}
                case Canvas.DOWN :
                        {down2=0; break;}
                    
        }
    
    } // fin de keyReleased

    /**
     * For a direction, sets both the held flag, clearing the opposite one, and the latched flag;
     * codigotecla0 keeps the raw key code for the screens that read digits or the -6 and -7 keys.
     */
    public void keyPressed(int keyCode2) {
        this.keyCode2=keyCode2;
    	codigotecla0=keyCode2;
        action=getGameAction(keyCode2);
        switch (action) {
                case Canvas.LEFT :
                        {left2=1; right2=0; left0=1;
                         break;}
                case Canvas.RIGHT :
                        {right2=1; left2=0; right0=1; 
                         break;}
                case Canvas.UP :
                        {up2=1; down2=0; up0=1;
                         break;}
                case Canvas.DOWN :
                        {down2=1; up2=0; down0=1;
                         break;}
                case Canvas.FIRE :
                        {tecla50=1;
                         break;}
                    
        }
        // Raw -6 and -7 are cleared first and kept only if the key has no game action or is FIRE.
        // Several other codes are folded into -6 and -7, so the screens only ever test those two.
        if(codigotecla0==-6||codigotecla0==-7)codigotecla0=0;
        if(this.keyCode2==-6&&(action==0||action==Canvas.FIRE))codigotecla0=-6;
        if(this.keyCode2==-7&&(action==0||action==Canvas.FIRE))codigotecla0=-7;
        if((this.keyCode2==-21||this.keyCode2==21)&&action==0)codigotecla0=-6;
        if((this.keyCode2==-22||this.keyCode2==22)&&action==0)codigotecla0=-7;
        if(this.keyCode2==-1&&action==Canvas.FIRE)codigotecla0=-6;
        if(this.keyCode2==-4&&action==Canvas.FIRE)codigotecla0=-7;                        
        // Codes 41 and 42 also count as -6. Key 0 and both soft keys also count as FIRE.
        if(codigotecla0==41||codigotecla0==42)codigotecla0=-6;
        if(codigotecla0==Canvas.KEY_NUM0)tecla50=1;
    	if(codigotecla0==-6||codigotecla0==-7)tecla50=1;
        } // fin de keyPressed
        




  
    /**
     * One call is one frame: copy the latched input, run the block for fase (a later block can
     * also run in the same call when an earlier one sets fase to its number), then restart music,
     * count down tiempo_interfase, pulse variable_color, clear input and wait until 32 ms have
     * passed since the previous frame.
     */
    public void paint(Graphics g) {


     
     //Traer valores de keyPressed a los buffers
     if(left0==1){left=1;}
     if(right0==1){right=1;}
     if(up0==1){up=1;}
     if(down0==1){down=1;}
     if(tecla50==1){tecla5=1;}
     // Only a non-zero latched code is copied, so codigotecla holds at most one raw code per
     // frame.
     if(codigotecla0!=0){codigotecla=codigotecla0;}


     // fuente3 is the default for every frame; screens that need the small font switch at their
     // start.
     g.setFont(fuente3);
     
     //================================== Juego =======================================
     if (fase==1) {
     
         
                // Held left or right changes speed by one per frame within 0..20; speeding up is
                // refused while petando is counting.
                if(left2==1&&scroll>0) scroll--;
                if(right2==1&&scroll<20&&petando==0) scroll++;
                
                // Speed bar: scroll 0 puts it at x=-40 and scroll 20 at x=40, so the visible part
                // grows 4 pixels per speed step.
                barra_velocidad.x=-40+scroll*4;
                ciclistas[1].velocidad=scroll;
                // Scenery moves left by the player's speed and jumps forward 540 once it reaches
                // -270, matching the two copies drawn 540 apart below; the stripes jump by 64, the
                // spacing at which they are tiled.
                fondo.x=fondo.x-scroll; if(fondo.x<=-270) fondo.x=fondo.x+540;
                rayas.x=rayas.x-scroll; if(rayas.x<=-16) rayas.x=rayas.x+64;
                
                // Clouds move at half speed for depth once speed exceeds 1; at speed 1 half would
                // round to 0, so they move at full speed instead.
                if(scroll>1){
                
                nube1.x=nube1.x-scroll/2; nube2.x=nube2.x-scroll/2;
                
                }else{
                
                nube1.x=nube1.x-scroll; nube2.x=nube2.x-scroll;
                
                }
                // Clouds leaving on the left re-enter just past the right edge.
                if(nube1.x<-37) nube1.x=gw+37; 
                if(nube2.x<-34) nube2.x=gw+34;
                // Pedal animation: each rider counts tiempo_frame down and flips between frames 1
                // and 2 on reaching 0, reloading 21-velocidad; at speed 7 a pose lasts 14 frames,
                // at 20 one frame, and a stopped rider does not animate. For speeds up to 20 the
                // reload is non-zero, so the second test cannot undo the first flip in the same
                // pass.
                for(int y=1;y<=ciclistas_totales;y++) {
                                            if(ciclistas[y].tiempo_frame>0) ciclistas[y].tiempo_frame=ciclistas[y].tiempo_frame-1;
                                            if(ciclistas[y].tiempo_frame==0&&ciclistas[y].frame==1&&ciclistas[y].velocidad>0) { ciclistas[y].frame=2; ciclistas[y].tiempo_frame=21-ciclistas[y].velocidad;}
                                            if(ciclistas[y].tiempo_frame==0&&ciclistas[y].frame==2&&ciclistas[y].velocidad>0) { ciclistas[y].frame=1; ciclistas[y].tiempo_frame=21-ciclistas[y].velocidad;}
                                                  }  
                                   
    if(scroll>scrollviejo) {ciclistas[1].tiempo_frame=1;} //Si subimos la velocidad actualizamos el frame para que no parezca nada raro
    scrollviejo=scroll;
    // Up and down steer 4 pixels per frame; the clamp to the road band comes later in the frame.
    if(up2==1) ciclistas[1].y=ciclistas[1].y-4;
    if(down2==1) ciclistas[1].y=ciclistas[1].y+4;
    
    //Actualizamos posición real de los 9 ciclistas
    ciclistas[1].posicion=ciclistas[1].posicion+ciclistas[1].velocidad;
    // Everything is placed relative to the player: banners sit at their course distance minus the
    // player's posicion, and other riders' x is their posicion gap plus gw/2, which keeps rider 1
    // at the screen centre.
    meta.x=distancia_meta-ciclistas[1].posicion;
    metavolante.x=distancia_meta/2-ciclistas[1].posicion;
    for(int y=2;y<=ciclistas_totales;y++) {
                                                          // A rider in a line takes its leader's speed before
                                                          // moving, so the whole line advances together.
                                                          if(ciclistas[y].hilera>0) {ciclistas[y].velocidad=ciclistas[ciclistas[y].hilera].velocidad;}
                                                          ciclistas[y].posicion=ciclistas[y].posicion+ciclistas[y].velocidad;
                                                          ciclistas[y].x=ciclistas[y].posicion-ciclistas[1].posicion+gw/2;
                                     }
    
    
    
    for(int y=1;y<=ciclistas_totales;y++)
    {
        // Progress marker position scaled to the screen width. Example: posicion 7500 on a 15000
        // stage with a 176-pixel screen gives x=88; the product stays far below the int limit for
        // these distances.
        indicador_pos[y].x=ciclistas[y].posicion*gw/distancia_meta;
    }
    
    //Comprobamos colisiones entre ciclistas
    
    for(int y=1;y<=ciclistas_totales;y++) {
                                       for(int w=1;w<=ciclistas_totales;w++) { 
                                                        if(y!=w&&(ciclistas[y].x>ciclistas[w].x-40&&ciclistas[y].x<ciclistas[w].x+40))
                                                        {
                                                                if(ciclistas[y].y>ciclistas[w].y-8&&ciclistas[y].y<=ciclistas[w].y) 
                                                                    {ciclistas[y].y=ciclistas[y].y-2; ciclistas[w].y=ciclistas[w].y+2;
                                                                        if(ciclistas[y].y<limite_superior) ciclistas[y].y=limite_superior;
                                                                        if(ciclistas[w].y>limite_inferior) ciclistas[w].y=limite_inferior; 
                                                                    }
                                                                if(ciclistas[y].y<ciclistas[w].y+8&&ciclistas[y].y>ciclistas[w].y) 
                                                                    {ciclistas[y].y=ciclistas[y].y+2; ciclistas[w].y=ciclistas[w].y-2;
                                                                        if(ciclistas[y].y>limite_inferior) ciclistas[y].y=limite_inferior;
                                                                        if(ciclistas[w].y<limite_superior) ciclistas[w].y=limite_superior;
                                                                    }
                                                        }      
                                                           }
                                     }
    
    //Comprobamos si alguno está atacando
    for(int y=2;y<=ciclistas_totales;y++) { 
                                        // During an attack's 10 frames the rider keeps drifting 2
                                        // pixels per frame in the direction it first moved, found
                                        // by comparing y with yvieja, the y of the previous frame.
                                        if(ciclistas[y].atacando>0) {ciclistas[y].atacando--;
                                              if(ciclistas[y].y>ciclistas[y].yvieja) {ciclistas[y].yvieja=ciclistas[y].y;ciclistas[y].y=ciclistas[y].y+2;}
                                              if(ciclistas[y].y<ciclistas[y].yvieja) {ciclistas[y].yvieja=ciclistas[y].y;ciclistas[y].y=ciclistas[y].y-2;}
                                                   }
                                      }
    
    //Corregimos los que sobrepasan los límites superior e inferior
    for(int y=1;y<=ciclistas_totales;y++) { if(ciclistas[y].y<limite_superior) ciclistas[y].y=limite_superior;
                                        if(ciclistas[y].y>limite_inferior) ciclistas[y].y=limite_inferior;
    }
    //Comprobamos cuántos se chupan el dedo uno a otro
    for(int y=1;y<=ciclistas_totales;y++) {
                                        // A rider drafts w when it is 7 to 70 pixels behind w
                                        // horizontally and within 20 vertically; if several riders
                                        // qualify the highest index wins. The player's result
                                        // decides whether the drafting icon shows and how energy
                                        // is spent.
                                        ciclistas[y].chup=0;
                                        for(int w=1;w<=ciclistas_totales;w++) { 
                                                        if(y!=w&&(ciclistas[y].x>ciclistas[w].x-70&&ciclistas[y].x<ciclistas[w].x-7))
                                                        {
                                                                if(ciclistas[y].y>ciclistas[w].y-20&&ciclistas[y].y<=ciclistas[w].y+20) 
                                                                        {ciclistas[y].chup=w; }
                                                                        
                                                        }      
                                                           }
                                      }
    if(ciclistas[1].chup>0) {chup.y=7;}else{chup.y=-30;}
    
    //Si vamos a rueda de alguien, igualamos su velocidad
    int rueda=ciclistas[1].chup;
    // While drafting, the player's speed locks to the leader's when it is within 8 of it, neither
    // left nor right is held, and the leader is moving and not adjusting its own place in a line;
    // vaachupar is set later in the frame, so this reads the previous frame's value.
    if(rueda>0) {if(ciclistas[1].velocidad>ciclistas[rueda].velocidad-8&&ciclistas[1].velocidad<=ciclistas[rueda].velocidad+8)
                     {
                       if(left2==0&&right2==0&&ciclistas[rueda].vaachupar==0&&ciclistas[rueda].velocidad>0)
                           {
                                    scroll=ciclistas[rueda].velocidad;
                           }
                      
                     }
            }
  
    
    //Energía gastada al ir a tope, o si alguien te chupa el dedo
    
    if(ciclistas[1].chup>0) energia_gastada=energia_gastada+(scroll-10)/2; else energia_gastada=energia_gastada+(scroll-10);
    // The line above adds speed minus 10 each frame, halved while drafting with Java's truncation
    // toward zero: at speed 20 energy rises 10 per frame alone or 5 drafting, at speed 4 it falls
    // 6 or 3. This floor stops it at 0, so resting does not bank energy below zero.
    if(energia_gastada<0) energia_gastada=0;
    // Passing peta eats a ration if any remain, halving energy and showing the food bubble for 25
    // frames; otherwise petando is set to 75, and set again every frame while energy stays above
    // peta. Example: peta 2300, energy 2310 and one ration leave energy 1155 and comida 0.
    if(energia_gastada>peta) {if(comida>0){comida=comida-1;energia_gastada=energia_gastada/2;bocata2.y=ciclistas[1].y-30;tiempo_bocata2=25;}else{petando=75;}}
    // While petando counts down the bonk bubble follows the player and is hidden when it reaches
    // 0; speed drops one per frame down to 5, at which energy falls 5 per frame until it is back
    // under peta.
    if(petando>0) {petando=petando-1;bocata1.y=ciclistas[1].y-30;if(petando==0) {bocata1.y=-30;}}
    if(petando>0&&scroll>5) scroll=scroll-1;
   
    // Energy bar position: energy 0 puts it at x=-40 and each 50 units moves it one pixel; the red
    // line drawn later marks peta on the same 50-units-per-pixel scale.
    barra_energia.x=-40+energia_gastada/50;

    //Comida
    if(tiempo_bocata2>0) {tiempo_bocata2--;bocata2.y=ciclistas[1].y-30;}else{bocata2.y=-30;}
    
    //Sonrisa cuando un tio nos adelanta a puro pedal
    
    if(ciclistas[1].chup>0 && ciclistas[ciclistas[1].chup].velocidad>13 && tiempo_bocata3<25) {bocata3.x=ciclistas[ciclistas[1].chup].x-6;bocata3.y=ciclistas[ciclistas[1].chup].y-35;} else {bocata3.y=-30;}
    // tiempo_bocata3 cycles 0..300, one step per frame, so the passing bubble above can show only
    // in the first 25 frames of each 301-frame cycle, and only while the drafted rider goes faster
    // than 13.
    tiempo_bocata3++;if(tiempo_bocata3>300)tiempo_bocata3=0;
    //Comprobaciones de hileras
    
    for(int y=2;y<=ciclistas_totales;y++) { 
                  // When the player passes rider y this frame, ahead now but not ahead by
                  // posvieja, a coin flip makes y follow the player; then every line member's
                  // num_en_hilera is recomputed as its order by index among the riders with the
                  // same leader, which sets its gap slot. Example: riders 3 and 6 both following
                  // the player get ranks 1 and 2.
                  if(ciclistas[1].posicion>ciclistas[y].posicion&&ciclistas[1].posvieja<=ciclistas[y].posvieja) {//el jugador ha adelantado a alguien hace poco, asi que vemos si se forma hilera
                            if(rand2()==1) {ciclistas[y].hilera=1; for(int w=2;w<=ciclistas_totales;w++) {                             
                                                                                                                                         if(ciclistas[w].hilera>0) {
                                                                                                                                                                         num_en_hilera=0;
                                                                                                                                                                                                    for(int x=2;x<=ciclistas_totales;x++) {
                                                                                                                                                                                                                                if(ciclistas[x].hilera==ciclistas[w].hilera)
                                                                                                                                                                                                                                {num_en_hilera=num_en_hilera+1;if(x==w){ciclistas[w].num_en_hilera=num_en_hilera;}}
                                                                                                                                                                                                                                     } 
                                                                                                                                                                                                    } 
                                                                                                                                      } 
                                                                                                         }
                                          }
                  }
    
    // Saved after the overtake check, so the next frame can detect the player crossing a rider.
    for(int y=1;y<=ciclistas_totales;y++) { ciclistas[y].posvieja=ciclistas[y].posicion;}
    
    //Los que van en la hilera del jugador la dejan si este va a menos de 11
    for(int y=2;y<=ciclistas_totales;y++) { 
                                        // Riders following the player drop off as soon as the
                                        // player's speed is below 11.
                                        if(ciclistas[y].hilera==1&&ciclistas[1].velocidad<11) ciclistas[y].hilera=0;
    }
    
    //Atacan!!!!!!!!!!!!!!!!!
    if(rand(0,50)==0) {atacante=rand(2,ciclistas_totales);
    ciclistas[atacante].atacando=10;ciclistas[atacante].yvieja=ciclistas[atacante].y;
    int y=limite_superior-(limite_superior-limite_inferior)/2;
    if(ciclistas[atacante].y>=y) ciclistas[atacante].y=ciclistas[atacante].y-2;
    if(ciclistas[atacante].y<y)  ciclistas[atacante].y=ciclistas[atacante].y+2;
    
    ciclistas[atacante].velocidad=rand(ciclistas[atacante].velocidad-ciclistas[atacante].atacmin,ciclistas[atacante].velocidad+ciclistas[atacante].atacmax);
    if(ciclistas[atacante].velocidad<9) ciclistas[atacante].velocidad=9;
    if(ciclistas[atacante].velocidad>19)ciclistas[atacante].velocidad=19;
    
    ciclistas[atacante].hilera=0;
    num_en_hilera=0;
    // Each other rider less than 1000 behind the attacker joins its line on a coin flip, unless
    // already sprinting; a sprint begins inside the last 1000 units of the stage, where a rider
    // takes speed 19 or 20 and leaves any line. The loop after recounts ranks per leader as after
    // an overtake.
    for(int x=2;x<=ciclistas_totales;x++) {if(x!=atacante&&rand2()==1&&ciclistas[x].sprint!=true&&ciclistas[x].posicion>ciclistas[atacante].posicion-1000&&ciclistas[x].posicion<ciclistas[atacante].posicion) 
                                       {ciclistas[x].hilera=atacante;num_en_hilera=num_en_hilera+1;ciclistas[x].num_en_hilera=num_en_hilera;}
                                  }
    
    for(int w=2;w<=ciclistas_totales;w++) {                             
                                                                         if(ciclistas[w].hilera>0) {
                                                                                                     num_en_hilera=0;
                                                                         for(int x=2;x<=ciclistas_totales;x++) {
                                                                                                    if(ciclistas[x].hilera==ciclistas[w].hilera)
                                                                                                    {num_en_hilera=num_en_hilera+1;if(x==w){ciclistas[w].num_en_hilera=num_en_hilera;}}
                                                                                                         } 
                                                                                                    } 
                                                              } 
    
    
    }
    
    //Si se acerca el final vemos si se vuelven locos
    for(int y=2;y<=ciclistas_totales;y++) { if(ciclistas[y].posicion>distancia_meta-1000&&ciclistas[y].sprint==false)
                                        {ciclistas[y].sprint=true;ciclistas[y].velocidad=rand(19,20);ciclistas[y].hilera=0;}
    }
    //comprobemos si hay que mover ciclistas por ir en hilera
    for(int y=2;y<=ciclistas_totales;y++) { ciclistas[y].vaachupar=0;
                                        // Line members move into their slot: with rank n a rider
                                        // aims to be 40n to 45n behind its leader's posicion,
                                        // stepping 4 per frame while outside that window and
                                        // marking vaachupar, and its y closes to within 2 of the
                                        // leader's. Example: rank 2 holds between 80 and 90
                                        // behind.
                                        if(ciclistas[y].hilera>0) 
                                                            { if(ciclistas[y].posicion>ciclistas[ciclistas[y].hilera].posicion-40*ciclistas[y].num_en_hilera){ciclistas[y].posicion=ciclistas[y].posicion-4;ciclistas[y].vaachupar=1;}
                                                              if(ciclistas[y].posicion<ciclistas[ciclistas[y].hilera].posicion-45*ciclistas[y].num_en_hilera){ciclistas[y].posicion=ciclistas[y].posicion+4;ciclistas[y].vaachupar=1;}
                                                              if(ciclistas[y].y>ciclistas[ciclistas[y].hilera].y+2)ciclistas[y].y=ciclistas[y].y-2;
                                                              if(ciclistas[y].y<ciclistas[ciclistas[y].hilera].y-2)ciclistas[y].y=ciclistas[y].y+2;
                                                            }
    } 
    
    
    // Riders past distancia_meta stop and leave lines; the first time each is seen it takes the
    // next free place with time tiempo_desde_primero/25. The first finisher starts that counter at
    // 1 and so gets 0, and a rider arriving 100 frames later gets 101/25=4; riders finishing in
    // the same frame share a time.
    for(int y=1;y<=ciclistas_totales;y++) { if(ciclistas[y].posicion>distancia_meta)
                                        {
                                         ciclistas[y].velocidad=0;ciclistas[y].hilera=0;
                                         
                                                                                      
                                                                                if(mayorescogidos[y]==0){
                                                                                                        mayorescogidos[y]=1;
                                                                                                        if(tiempo_desde_primero==0)tiempo_desde_primero=1;
                                                                                for(int w=1;w<=ciclistas_totales;w++) {if(clasificacion_etapa[w]==0) {clasificacion_etapa[w]=y;
                                                                                                                                                              tiempo_etapa[w]=tiempo_desde_primero/25;ciclistas[y].tiempo_etapa=tiempo_etapa[w];
                                                                                                                                                              break;
                                                                                                                                                              }
                                                                                                                  }                          
                                                                                            }
                                         
                                         
                                        }
                                  }
    if(tiempo_desde_primero>0) tiempo_desde_primero++;
    
    // Mid-stage prize, paid once when the player passes half the distance: counting the riders
    // ahead gives the place, paying 10, 6 or 3 for first to third; reiniciar clears it along with
    // the rest of dinero_ganado.
    if(metavolante_pasada==0&&ciclistas[1].posicion>distancia_meta/2) {metavolante_pasada=1;int y=1;
                                                                                            for(int w=2;w<=ciclistas_totales;w++) {if(ciclistas[w].posicion>ciclistas[1].posicion)y++;}
                                                                                            if(y==1)dinero_ganado=10;if(y==2)dinero_ganado=6;if(y==3)dinero_ganado=3;   
     
    }
    
    // The stage ends when the finish banner reaches the player's screen x, that is once the player
    // is within gw/2 of distancia_meta, even if others have not crossed; fase 2 places them.
    if(meta.x<gw/2) {
                     fase=2;    
                                } 
    
    
    // A -6 or -7 key pauses into the menu; jugando stays 1, so the menu's first option can resume
    // this race where it stopped.
    if(codigotecla==-6||codigotecla==-7)
    {
        if(tiempo_interfase==0) {fase_vieja=fase;tiempo_interfase=5;fase=59;}
    }
    
    
    // =========================== Ya se pueden dibujar los frames =============================
    
    
    g.setColor(153<<16|204<<8|255);
    // Sky above the 59-pixel road band, then the grey road band itself.
    g.fillRect(0,0, gw,gh-59); 
    g.setColor(153<<16|153<<8|153);
    g.fillRect(0,gh-59, gw,59); 
    
    nube1.draw(g);
    nube2.draw(g);
    
    // Scenery is drawn twice 540 apart so the jump at -270 leaves no gap; x is put back
    // afterwards.
    fondo.draw(g);fondo.x=fondo.x+540;fondo.draw(g);fondo.x=fondo.x-540;
    // rayas.x is stepped across the screen to tile the stripes and then restored from temp, so the
    // scroll offset survives for the next frame.
    temp=rayas.x;while(rayas.x<gw+16) {rayas.draw(g);rayas.x=rayas.x+64;} rayas.x=temp;
    // Banners are drawn only when near the visible area.
    if(meta.x<300)meta.draw(g);
    if(metavolante.x<300&&metavolante.x>-300)metavolante.draw(g);

    g.setColor(255<<16|0<<8|0);
    // Red tick at peta/50-1 on the energy bar's rows marks the limit.
    g.drawLine(peta/50-1,7,peta/50-1,12);
    
    
    barra_velocidad.draw(g);
    
    
    
    
    barra_energia.draw(g);
    // Remaining food rations near the top right.
    g.drawString(" "+comida, gw-41, 1, Graphics.HCENTER|Graphics.TOP);
    

    //Dibujar ciclistas
    menor=1;menory=9999;
// Riders are drawn in order of increasing y by repeatedly picking the smallest unpicked y, so
// lower riders overlap those above them; ties go to the lower index first.
for(int y=1;y<=ciclistas_totales;y++) {menorescogidos[y]=0;} 
for(int y=1;y<=ciclistas_totales;y++) {  
                                     for(int w=1;w<=ciclistas_totales;w++) {if(ciclistas[w].y<menory&&menorescogidos[w]==0) {menory=ciclistas[w].y;menor=w;}}
                                     menorescogidos[menor]=1;ciclistas[menor].draw(g);menory=9999;
                                  } 
  
    
    // Overlays are drawn only while placed on screen and after the riders, so they sit on top.
    if(chup.y>0)chup.draw(g);
    if(bocata3.y>0)bocata3.draw(g);
    if(bocata1.y>0)bocata1.draw(g);
    if(bocata2.y>0)bocata2.draw(g);

    // The other markers first, the player's last so no other marker covers it.
    for(int y=2;y<=ciclistas_totales;y++) { 
                                        indicador_pos[y].draw(g);
    }
    indicador_pos[1].draw(g);
    
    
    } 
    //================================ Etapa acabada ============================================
    
     
     if (fase==2) {
        g.setFont(fuente1); 
        //==============================================
        if(calcular_clasis==0)
        {
        // Once per stage, the open places are filled by repeatedly taking the unplaced rider
        // furthest along; each time adds one unit per 300 of distance still to the line. Example:
        // 200 frames after the winner, a rider 900 short gets 201/25 + 900/300 = 8 + 3 = 11.
        calcular_clasis=1;
        int i=1;    int mayor=0; 
        for(int y=1;y<=ciclistas_totales;y++) { 
            for(int w=1;w<=ciclistas_totales;w++) 
                {
                if(ciclistas[w].posicion>mayor&&mayorescogidos[w]==0) {mayor=ciclistas[w].posicion;i=w;}
                }
                for(int w=1;w<=ciclistas_totales;w++) 
                {
                    if(clasificacion_etapa[w]==0) {
                                                    clasificacion_etapa[w]=i;
                                                    tiempo_etapa[w]=tiempo_desde_primero/25+(distancia_meta-ciclistas[i].posicion)/300;
                                                    ciclistas[i].tiempo_etapa=tiempo_etapa[w];
                                                    break;
                                                  }
                }
                mayorescogidos[i]=1;mayor=0; 
        }
        // The stage art replaces the menu image: winner art when the player took first place,
        // otherwise loser art.
        menu.sprites[1]=null;
        esperar();
        if(clasificacion_etapa[1]==1)menu.addFrame(1,"/ganador.png");else menu.addFrame(1,"/perdedor.png");
        esperar();
        }
        //================================
        g.setColor(0);g.fillRect(0,0,gw,gh);
        menu.draw(g);

        g.setColor(0<<16|0<<8|0);
        // Black lines on every other row darken the art behind the table.
        for(int i=1;i<gh;i=i+2) {g.drawLine(0,i,gw,i);}


        g.setColor(255<<16|255<<8|255  );
        // Rows are 12 pixels apart from y=15 to match the place labels drawn at 15..111. Rider 1
        // is PLAYER and other riders are named by index, except that the chosen rider's index
        // wears the default look after cambiar_player and so is labelled Pedalero.
        for(int i=1;i<=ciclistas_totales;i++) {if(clasificacion_etapa[i]==1) g.drawString("PLAYER ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);  
                                           if(clasificacion_etapa[i]==2) {if(ciclista_elegido==2)g.drawString("Pedalero", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("USA ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==3) {if(ciclista_elegido==3)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Germany ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==4) {if(ciclista_elegido==4)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Spain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==5) {if(ciclista_elegido==5)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Italy ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==6) {if(ciclista_elegido==6)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("France ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==7) {if(ciclista_elegido==7)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Belgium ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==8) {if(ciclista_elegido==8)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Holland ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==9) {if(ciclista_elegido==9)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Britain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           // Each rider's gap, in units of 25 frames.
                                           g.drawString(" "+tiempo_etapa[i], 100, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                           }
        
    g.drawString("1º ", 5, 15, Graphics.LEFT|Graphics.TOP);
    g.drawString("2º ", 5, 27, Graphics.LEFT|Graphics.TOP);
    g.drawString("3º ", 5, 39, Graphics.LEFT|Graphics.TOP);
    g.drawString("4º ", 5, 51, Graphics.LEFT|Graphics.TOP);
    g.drawString("5º ", 5, 63, Graphics.LEFT|Graphics.TOP);
    g.drawString("6º ", 5, 75, Graphics.LEFT|Graphics.TOP);
    g.drawString("7º ", 5, 87, Graphics.LEFT|Graphics.TOP);
    g.drawString("8º ", 5, 99, Graphics.LEFT|Graphics.TOP);
    g.drawString("9º ", 5, 111, Graphics.LEFT|Graphics.TOP);
    
    // str[1] from the language file followed by the stage number.
    g.setColor(255<<16|0<<8|0); g.drawString(str[1]+etapa, 10, 2, Graphics.LEFT|Graphics.TOP);
    
    // Fire moves on to the overall standings.
    if(tecla5==1) {if(tiempo_interfase==0) {fase_vieja=fase;tiempo_interfase=5;fase=3;}}
    }
    
    //================================ Clasificación ============================================
    
    
    if (fase==3) {
    g.setFont(fuente1); 
    g.setColor(0);g.fillRect(0,0,gw,gh);
    menu.draw(g);
    

    g.setColor(0<<16|0<<8|0);
    for(int i=1;i<gh;i=i+2) {g.drawLine(0,i,gw,i);}

    g.setColor(255<<16|255<<8|255  );
    if(calcular_clasis==1)
    {
    // Once per stage: add each rider's stage gap to its overall time, subtract the lowest total so
    // the leader has 0, then rank by selection sort on ascending totals, ties going to the lower
    // index. Example: totals 10, 12 and 15 become 0, 2 and 5.
    calcular_clasis=2;
    
    menortiempo=999999;menor=1;tiempo_lider=999999;
    for(int y=1;y<=ciclistas_totales;y++){ciclistas[y].tiempo_general=ciclistas[y].tiempo_general+ciclistas[y].tiempo_etapa;}
    for(int y=1;y<=ciclistas_totales;y++) {if(ciclistas[y].tiempo_general<tiempo_lider)tiempo_lider=ciclistas[y].tiempo_general;}
    for(int y=1;y<=ciclistas_totales;y++){ciclistas[y].tiempo_general=ciclistas[y].tiempo_general-tiempo_lider;}
    
    
    for(int y=1;y<=ciclistas_totales;y++){menores_general_cogidos[y]=0;}
    for(int y=1;y<=ciclistas_totales;y++)
    {
        for(int w=1;w<=ciclistas_totales;w++){if(ciclistas[w].tiempo_general<menortiempo&&menores_general_cogidos[w]==0){menortiempo=ciclistas[w].tiempo_general;menor=w;}}
        menores_general_cogidos[menor]=1;clasificacion_general[y]=menor;tiempo_general[y]=ciclistas[menor].tiempo_general;menortiempo=999999;
    }
    }
    
    // On stage 1 the stage table is shown; from stage 2 the overall places and gaps.
    if(etapa==1)
    {
        for(int i=1;i<=ciclistas_totales;i++) {if(clasificacion_etapa[i]==1) g.drawString("PLAYER ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);    
                                           if(clasificacion_etapa[i]==2) {if(ciclista_elegido==2)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("USA ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==3) {if(ciclista_elegido==3)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Germany ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==4) {if(ciclista_elegido==4)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Spain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==5) {if(ciclista_elegido==5)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Italy ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==6) {if(ciclista_elegido==6)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("France ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==7) {if(ciclista_elegido==7)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Belgium ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==8) {if(ciclista_elegido==8)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Holland ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_etapa[i]==9) {if(ciclista_elegido==9)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Britain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           g.drawString(" "+tiempo_etapa[i], 100, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                           }
    }else{
        for(int i=1;i<=ciclistas_totales;i++) {if(clasificacion_general[i]==1) g.drawString("PLAYER ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);    
                                           if(clasificacion_general[i]==2) {if(ciclista_elegido==2)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("USA ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==3) {if(ciclista_elegido==3)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Germany ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==4) {if(ciclista_elegido==4)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Spain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==5) {if(ciclista_elegido==5)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Italy ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==6) {if(ciclista_elegido==6)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("France ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==7) {if(ciclista_elegido==7)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Belgium ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==8) {if(ciclista_elegido==8)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Holland ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           if(clasificacion_general[i]==9) {if(ciclista_elegido==9)g.drawString("Pedalero ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                                                                                  else g.drawString("Britain ", 28, 3+i*12, Graphics.LEFT|Graphics.TOP);}
                                           g.drawString(" "+tiempo_general[i], 100, 3+i*12, Graphics.LEFT|Graphics.TOP);
                                           }
    }

    g.drawString("1º ", 5, 15, Graphics.LEFT|Graphics.TOP);
    g.drawString("2º ", 5, 27, Graphics.LEFT|Graphics.TOP);
    g.drawString("3º ", 5, 39, Graphics.LEFT|Graphics.TOP);
    g.drawString("4º ", 5, 51, Graphics.LEFT|Graphics.TOP);
    g.drawString("5º ", 5, 63, Graphics.LEFT|Graphics.TOP);
    g.drawString("6º ", 5, 75, Graphics.LEFT|Graphics.TOP);
    g.drawString("7º ", 5, 87, Graphics.LEFT|Graphics.TOP);
    g.drawString("8º ", 5, 99, Graphics.LEFT|Graphics.TOP);
    g.drawString("9º ", 5, 111, Graphics.LEFT|Graphics.TOP);
    
    // str[2] is the title of this screen.
    g.setColor(255<<16|0<<8|0); g.drawString(str[2], gw-10, 2, Graphics.RIGHT|Graphics.TOP);
    
    // Fire leads to the shop, or after stage 21 to the final result.
    if(tecla5==1) {if(tiempo_interfase==0) {fase_vieja=fase;tiempo_interfase=5;fase=4;if(etapa==21) fase=5;}}
    }
    
    //================================ Compras ============================================
    if (fase==4) {
        g.setFont(fuente1); 
        g.setColor(0);g.fillRect(0,0,gw,gh);
        menu.draw(g);
        g.setColor(0<<16|0<<8|0);
        for(int i=1;i<gh;i=i+2) {g.drawLine(0,i,gw,i);}
        g.setColor(255<<16|255<<8|255);

        // Once per stage: the prize for the player's stage place (30, 20, 18, 15, 12, 10, 8, 5, 3
        // for first to ninth) and, from stage 2, 10, 6 or 3 for first to third overall are added
        // to the mid-stage money, and the sum goes into the total. Example: stage 3 won
        // overall-first after taking the mid-stage: 10+30+10=50.
        if(calcular_clasis==2)
        {
            calcular_clasis=3;
            if(clasificacion_etapa[1]==1)dinero_ganado=dinero_ganado+30;
            if(clasificacion_etapa[2]==1)dinero_ganado=dinero_ganado+20;
            if(clasificacion_etapa[3]==1)dinero_ganado=dinero_ganado+18;
            if(clasificacion_etapa[4]==1)dinero_ganado=dinero_ganado+15;
            if(clasificacion_etapa[5]==1)dinero_ganado=dinero_ganado+12;
            if(clasificacion_etapa[6]==1)dinero_ganado=dinero_ganado+10;
            if(clasificacion_etapa[7]==1)dinero_ganado=dinero_ganado+8;
            if(clasificacion_etapa[8]==1)dinero_ganado=dinero_ganado+5;
            if(clasificacion_etapa[9]==1)dinero_ganado=dinero_ganado+3;
            if(clasificacion_general[1]==1&&etapa>1)dinero_ganado=dinero_ganado+10;
            if(clasificacion_general[2]==1&&etapa>1)dinero_ganado=dinero_ganado+6;
            if(clasificacion_general[3]==1&&etapa>1)dinero_ganado=dinero_ganado+3;
            dinero_total=dinero_total+dinero_ganado;
        }


        g.setColor(255<<16|255<<8|255 );
        // The remark on the player's place appears only when idioma is 1.
        if(idioma==1)
        {
        if(clasificacion_etapa[1]==1) g.drawString("¡Has ganado! ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[2]==1) g.drawString("Por poco :@ ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[3]==1) g.drawString("No está mal ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[4]==1) g.drawString("Otra vez será ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[5]==1) g.drawString("Del medio ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[6]==1) g.drawString("Necesita Mejorar ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[7]==1) g.drawString("Globeroooo", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[8]==1) g.drawString("Mal dia eh ", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        if(clasificacion_etapa[9]==1) g.drawString("Vaya pájara eh", gw/2, 132, Graphics.HCENTER|Graphics.TOP);
        }

    // Money won this stage and the running total, with labels from str[3] and str[4].
    g.setColor(0<<16|255<<8|255 ); g.drawString(str[3]+dinero_ganado, 2, 2, Graphics.LEFT|Graphics.TOP);
    g.setColor(0<<16|255<<8|255 ); g.drawString(str[4]+dinero_total, 2, 20, Graphics.LEFT|Graphics.TOP);
       
    // Shop panel behind the three rows at y=60, 80 and 100.
    g.setColor(60<<16|60<<8|0 ); g.fillRect(1,58,gw-3,61);
    g.setColor(120<<16|120<<8|0 );g.drawRect(1,58,gw-3,61);
    g.setFont(fuente3); 
    // The title is drawn four times one pixel off in white and once in black at the centre, giving
    // an outlined look.
    g.setColor(255<<16|255<<8|255 ); g.drawString(str[5], gw/2+1, 39, Graphics.HCENTER|Graphics.TOP);
    g.setColor(255<<16|255<<8|255 ); g.drawString(str[5], gw/2+1, 41, Graphics.HCENTER|Graphics.TOP);
    g.setColor(255<<16|255<<8|255 ); g.drawString(str[5], gw/2-1, 39, Graphics.HCENTER|Graphics.TOP);
    g.setColor(255<<16|255<<8|255 ); g.drawString(str[5], gw/2-1, 41, Graphics.HCENTER|Graphics.TOP);
    g.setColor(0<<16|0<<8|0 ); g.drawString(str[5], gw/2, 40, Graphics.HCENTER|Graphics.TOP);

        // Up and down step 20 between the rows at 60, 80 and 100, wrapping past either end.
        if(up==1) posicion_indicador_comprar=posicion_indicador_comprar-20;
        if(down==1) posicion_indicador_comprar=posicion_indicador_comprar+20;
        if(posicion_indicador_comprar<60) posicion_indicador_comprar=100;
        if(posicion_indicador_comprar>100) posicion_indicador_comprar=60;


    // Four chevrons, each 2 pixels further left and 30 darker in red, form a fading trail that
    // pulses with variable_color.
    g.setColor(variable_color<<16|0 ); g.drawString(">", 18, posicion_indicador_comprar-3, Graphics.RIGHT|Graphics.TOP);
    g.setColor(variable_color-30<<16|0 ); g.drawString(">", 16, posicion_indicador_comprar-3, Graphics.RIGHT|Graphics.TOP);
    g.setColor(variable_color-60<<16|0 ); g.drawString(">", 14, posicion_indicador_comprar-3, Graphics.RIGHT|Graphics.TOP);
    g.setColor(variable_color-90<<16|0 ); g.drawString(">", 12, posicion_indicador_comprar-3, Graphics.RIGHT|Graphics.TOP);


    g.setFont(fuente1);

    // The highlighted row takes the pulsing red, the others white; each row shows its current
    // value: rations, energy limit and the number of the next stage.
    if(posicion_indicador_comprar==60) g.setColor(variable_color<<16|0 ); else g.setColor(255<<16|255<<8|255);
    g.drawString(str[6]+comida, 20, 60, Graphics.LEFT|Graphics.TOP); 
    if(posicion_indicador_comprar==80) g.setColor(variable_color<<16|0 ); else g.setColor(255<<16|255<<8|255);
    g.drawString(str[7]+peta, 20, 80, Graphics.LEFT|Graphics.TOP); 
    if(posicion_indicador_comprar==100) g.setColor(variable_color<<16|0 ); else g.setColor(255<<16|255<<8|255);
    g.drawString(str[8]+(etapa+1), 20, 100, Graphics.LEFT|Graphics.TOP); 



    if(tecla5==1)
    {
    // Each purchase needs a fresh press, since tiempo_interfase blocks the following 5 frames: a
    // ration costs 10 and is refused at 2 rations, and each money unit raises peta by 5.
    if(tiempo_interfase==0) {tiempo_interfase=5;
    if(posicion_indicador_comprar==60&&dinero_total>=10&&comida<2)
    {comida=comida+1;dinero_total=dinero_total-10;}

    if(posicion_indicador_comprar==80&&dinero_total>0)
    {peta=peta+5;dinero_total=dinero_total-1;}

    // Continue: in demo mode go to the code screen with an empty entry and end the game, otherwise
    // advance to the next stage with tipo_etapa cycling 1..5; either way reset per-stage state,
    // load the scenery and restore the menu art that the result screens replaced.
    if(posicion_indicador_comprar==100)
    {fase_vieja=fase;
    if(modo_demo==1)
    {fase=110;palabra="";mostrar_=0;indice_password=1;jugando=0;}
    if(modo_demo==0)
    {etapa=etapa+1;fase=1;tipo_etapa=tipo_etapa+1;if(tipo_etapa>5) tipo_etapa=1;}
    reiniciar();cambiar_fondo();
    posicion_indicador_comprar=60;menu.sprites[1]=null;esperar();menu.addFrame(1,"/menu.png");esperar();
    }
    }
    }
    }
    // Final result after stage 21: a message for winning overall, or the player's overall place;
    // fire opens score entry with the menu art restored and the game marked as over.
    if (fase==5) {
        
        g.setColor(0);g.fillRect(0,0,gw,gh);
        menu.draw(g);

        g.setColor(0<<16|0<<8|0);
        for(int i=1;i<gh;i=i+2) {g.drawLine(0,i,gw,i);}
        g.setColor(255<<16|255<<8|255  );
        
        if(clasificacion_general[1]==1) 
        {
        g.drawString(str[9], 2, 60, Graphics.LEFT|Graphics.TOP); 
        g.drawString(str[10], 2, 80, Graphics.LEFT|Graphics.TOP); 
        }else
        {
        int i;
        // i stops at the overall place held by rider 1.
        for(i=1;i<=ciclistas_totales;i++){if(clasificacion_general[i]==1)break;}
        g.drawString(str[11]+i+"º", 2, 10, Graphics.LEFT|Graphics.TOP); 
        g.drawString(str[10], 2, 30, Graphics.LEFT|Graphics.TOP); 
        g.drawString(str[12], 2, 50, Graphics.LEFT|Graphics.TOP); 
        }

        if(tecla5==1) {if(tiempo_interfase==0) {fase_vieja=fase;tiempo_interfase=5;fase=101;escribiendo=1;jugando=0;menu.sprites[1]=null;esperar();menu.addFrame(1,"/menu.png");esperar();}
                      }    
                     }




    
    
    // ========================= INTRO =========================
    
    
    if (fase==57) {
       // Intro: the logo waits at the centre until a key press or 5000 ms; gw and gh are read
       // again on each frame here.
       g.setColor(0);g.fillRect(0,0,this.getWidth(),this.getHeight());
       gw=this.getWidth();gh=this.getHeight();
       
       if(programa_iniciado==1)
           {
              menu.x=gw/2-64;menu.y=gh/2-15;
              menu.draw(g);
           }
       
       // The first intro frame records the start of the 5000 ms wait.
       if(programa_iniciado==0){programa_iniciado=1;tiempoviejo3=System.currentTimeMillis();}
       
       // On leaving, the menu art is loaded and every bottom-anchored sprite is laid out again
       // from the current gw and gh, the band limits take their final values, and the title
       // screen's text widths are measured for its animation.
       if(tecla5==1||codigotecla==-6||codigotecla==-7||System.currentTimeMillis()>tiempoviejo3+5000)
       {fase_vieja=fase;tiempo_interfase=5;fase=58;tiempoviejo3=System.currentTimeMillis();
           menu.sprites[1]=null;esperar();menu.addFrame(1,"/menu.png");menu.x=gw/2-66;menu.y=0;esperar();
           
                rayas.y=gh-30;
                meta.y=gh-30;
                metavolante.y=gh-32;
                bocata1.x=gw/2+28;
                bocata2.x=gw/2+28;
                bocata3.x=gw/2+24;
                chup.x=gw-20;
                for(int i=1;i<=ciclistas_totales;i++) indicador_pos[i].y=gh-2;
                ciclistas[1].x=gw/2; ciclistas[1].y=gh - 50;limite_inferior=gh-20;limite_superior=gh-74;
                fondo.y=gh - 59 - fondo.sprites[1].getHeight()/2;
           
           x_welcome=gw;y_to=-20;x_ciclis=-40;y_juegosbolsillo=gh;alto_fuente=fuente3.getHeight();ancho_welcome=fuente3.stringWidth("WELCOME");ancho_to=fuente3.stringWidth("TO");ancho_ciclis=fuente3.stringWidth("CICLIS");ancho_juegosbolsillo=fuente3.stringWidth("JuegosBolsillo");
       }
    }
    
    
    // ========================= PRESENTACIÓN =========================
    
    
    if (fase==58) {
       
        g.setColor(0);g.fillRect(0,0,gw,gh); 
        menu.draw(g);
        
        // Four words slide 5 pixels per frame toward their resting spots, each on a yellow box
        // sized from the measured widths.
        if(x_welcome>gw/2-60)x_welcome=x_welcome-5;
        if(y_to<55)     y_to=y_to+5;
        if(x_ciclis<gw/2+10)x_ciclis=x_ciclis+5;
        if(y_juegosbolsillo>110)  y_juegosbolsillo=y_juegosbolsillo-5;
        
        g.setColor(255<<16|255<<8|0  );
        g.fillRect(x_welcome-2,29,ancho_welcome+4,alto_fuente+2);
        g.fillRect(gw/2-(ancho_to/2)-2,y_to-1,ancho_to+4,alto_fuente+2);
        g.fillRect(x_ciclis-2,79,ancho_ciclis+4,alto_fuente+2);
        g.fillRect(gw/2-(ancho_juegosbolsillo/2)-2,y_juegosbolsillo-1,ancho_juegosbolsillo+4,alto_fuente+2);
        
        g.setColor(255<<16|0<<8|0); g.drawString("WELCOME",x_welcome,30,Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("TO",gw/2,y_to,Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("CICLIS",x_ciclis,80,Graphics.LEFT|Graphics.TOP);
        g.setColor(10<<16|0<<8|0); g.drawString("JuegosBolsillo",gw/2+1,y_juegosbolsillo+1,Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("JuegosBolsillo",gw/2,y_juegosbolsillo,Graphics.HCENTER|Graphics.TOP);
        
        
        // After fire, or 7000 ms from the end of the intro, go to the language list if none has
        // been chosen yet, else to fase 81, which loads the chosen language's strings.
        if((tecla5==1&&tiempo_interfase==0)||System.currentTimeMillis()>tiempoviejo3+7000)
        {
        
            fase_vieja=fase;tiempo_interfase=5;if(idioma==0) fase=80;else fase=81;
                                
        }
      
    }
    
    
    // ================================= Menú ======================================
    
    
    if (fase==59) {
        
        g.setColor(255<<16|255<<8|0);g.fillRect(0,0,gw,gh);
        menu.draw(g);
        
        // Left and right cycle the options 1..7 with wrap; the initial value 40 becomes 1 on the
        // first menu frame.
        if(left==1) posicion_indicador_menu--;
        if(right==1) posicion_indicador_menu++;
        if(posicion_indicador_menu>7) posicion_indicador_menu=1;
        if(posicion_indicador_menu<1) posicion_indicador_menu=7;
        // The option line sits 28 pixels above the bottom, framed by pulsing chevrons on both
        // sides.
        int y=gh-28;
        
          
        g.setColor(variable_color<<16|variable_color<<8|variable_color  );
        g.drawString(">", gw/2+56, y, Graphics.LEFT|Graphics.TOP);
        g.drawString("<", gw/2-56, y, Graphics.RIGHT|Graphics.TOP);
        
        g.setColor(variable_color-30<<16|variable_color-30<<8|variable_color-30  );
        g.drawString(">", gw/2+54, y, Graphics.LEFT|Graphics.TOP);
        g.drawString("<", gw/2-54, y, Graphics.RIGHT|Graphics.TOP);
        
        g.setColor(variable_color-60<<16|variable_color-60<<8|variable_color-60  );
        g.drawString(">", gw/2+52, y, Graphics.LEFT|Graphics.TOP);
        g.drawString("<", gw/2-52, y, Graphics.RIGHT|Graphics.TOP);
        
        g.setColor(variable_color-90<<16|variable_color-90<<8|variable_color-90  );
        g.drawString(">", gw/2+50, y, Graphics.LEFT|Graphics.TOP);
        g.drawString("<", gw/2-50, y, Graphics.RIGHT|Graphics.TOP);
         
        
        
        g.setColor(variable_color<<16|variable_color<<8|variable_color  );
        
        // Only the selected option's label is shown; option 6 uses str[5], the same string as the
        // shop title.
        if(posicion_indicador_menu==1)g.drawString(str[16], gw/2, y, Graphics.HCENTER|Graphics.TOP); 
        if(posicion_indicador_menu==2)g.drawString(str[17], gw/2, y, Graphics.HCENTER|Graphics.TOP); 
        if(posicion_indicador_menu==3)g.drawString(str[18], gw/2, y, Graphics.HCENTER|Graphics.TOP); 
        if(posicion_indicador_menu==4)g.drawString(str[19], gw/2, y, Graphics.HCENTER|Graphics.TOP);
        if(posicion_indicador_menu==5)g.drawString(str[20], gw/2, y, Graphics.HCENTER|Graphics.TOP);
        if(posicion_indicador_menu==6)g.drawString(str[5], gw/2, y, Graphics.HCENTER|Graphics.TOP);
        if(posicion_indicador_menu==7)g.drawString(str[21], gw/2, y, Graphics.HCENTER|Graphics.TOP);

        if(tecla5==1||codigotecla==-6||codigotecla==-7)
        {
        // Option 1 asks whether to continue when a game is in progress, else opens rider choice
        // and marks a game in progress; 6 clears the code entry before opening it; 7 sets salir,
        // which ends run's loop.
        if(tiempo_interfase==0) {fase_vieja=fase;tiempo_interfase=5;
        if(posicion_indicador_menu==1){if(jugando==1){fase=62;}else{fase=63;jugando=1;}}
        if(posicion_indicador_menu==2)fase=60;
        if(posicion_indicador_menu==3)fase=70;
        if(posicion_indicador_menu==4)fase=90;
        if(posicion_indicador_menu==5)fase=101;
        if(posicion_indicador_menu==6){fase=110;palabra="";mostrar_=0;indice_password=1;}
        if(posicion_indicador_menu==7)salir=1;
        }           
        }

        
    }
    
    // ========================================= Ayuda ============================================
    
    
    if (fase==60) {
       
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Scroll offset between 0 and -500 in steps of 10; up moves the text down toward its
        // start.
        if(up==1) posicion_indicador_ayuda=posicion_indicador_ayuda+10;
        if(down==1) posicion_indicador_ayuda=posicion_indicador_ayuda-10;
        if(posicion_indicador_ayuda>0) posicion_indicador_ayuda=0;
        if(posicion_indicador_ayuda<-500) posicion_indicador_ayuda=-500;

        g.drawString(str[17], gw/2, posicion_indicador_ayuda+4, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[22], gw/2, posicion_indicador_ayuda+30, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[23], gw/2, posicion_indicador_ayuda+50, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[24], gw/2, posicion_indicador_ayuda+70, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[25], gw/2, posicion_indicador_ayuda+90, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[26], gw/2, posicion_indicador_ayuda+110, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[27], gw/2, posicion_indicador_ayuda+130, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[28], gw/2, posicion_indicador_ayuda+150, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[29], gw/2, posicion_indicador_ayuda+180, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[30], gw/2, posicion_indicador_ayuda+200, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[31], gw/2, posicion_indicador_ayuda+220, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[32], gw/2, posicion_indicador_ayuda+240, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[33], gw/2, posicion_indicador_ayuda+260, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[34], gw/2, posicion_indicador_ayuda+280, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[35], gw/2, posicion_indicador_ayuda+300, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[36], gw/2, posicion_indicador_ayuda+320, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[37], gw/2, posicion_indicador_ayuda+340, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[38], gw/2, posicion_indicador_ayuda+360, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[39], gw/2, posicion_indicador_ayuda+390, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[40], gw/2, posicion_indicador_ayuda+410, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[41], gw/2, posicion_indicador_ayuda+430, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[42], gw/2, posicion_indicador_ayuda+450, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[43], gw/2, posicion_indicador_ayuda+470, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[44], gw/2, posicion_indicador_ayuda+490, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[45], gw/2, posicion_indicador_ayuda+510, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[46], gw/2, posicion_indicador_ayuda+540, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[47], gw/2, posicion_indicador_ayuda+560, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[48], gw/2, posicion_indicador_ayuda+580, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[49], gw/2, posicion_indicador_ayuda+600, Graphics.HCENTER|Graphics.TOP);

       
        // Only fire leaves help; the -6 and -7 keys do nothing here.
        if(tecla5==1) {if(tiempo_interfase==0) {fase_vieja=fase;fase=59;tiempo_interfase=5;}}
        
    }
    
    // ============================= Preguntas =============================
    
    if (fase==62) {
        
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Two rows at y=30 (continue) and 50 (new game), stepping 20 and wrapping.
        if(up==1) posicion_indicador_continuar=posicion_indicador_continuar-20;
        if(down==1) posicion_indicador_continuar=posicion_indicador_continuar+20;
        if(posicion_indicador_continuar<30) posicion_indicador_continuar=50;
        if(posicion_indicador_continuar>50) posicion_indicador_continuar=30;
        
        g.setColor(variable_color<<16|0 ); g.drawString(">", gw/2-42, posicion_indicador_continuar-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-30<<16|0 ); g.drawString(">", gw/2-44, posicion_indicador_continuar-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-60<<16|0 ); g.drawString(">", gw/2-46, posicion_indicador_continuar-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-90<<16|0 ); g.drawString(">", gw/2-48, posicion_indicador_continuar-1, Graphics.RIGHT|Graphics.TOP);
        if(posicion_indicador_continuar==30) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[50], gw/2-40, 30, Graphics.LEFT|Graphics.TOP);
        if(posicion_indicador_continuar==50) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[51], gw/2-40, 50, Graphics.LEFT|Graphics.TOP);
        
        // Continue resumes fase 1 with the race as it was; new game opens rider choice. The cursor
        // goes back to the first row for next time.
        if(codigotecla==-6||codigotecla==-7||tecla5==1){if(tiempo_interfase==0) {if(posicion_indicador_continuar==30){fase_vieja=fase;fase=1;tiempo_interfase=5;}if(posicion_indicador_continuar==50){fase_vieja=fase;fase=63;tiempo_interfase=5;}posicion_indicador_continuar=30;}}
        
        
    }
    
    // ====================== Elegir player ==========================
    
    if (fase==63) {
        
        g.setFont(fuente1);
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Black strip behind the title line.
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,20);
        
        // In demo mode the cursor cannot move, so only the first row can be chosen.
        if(up==1 && modo_demo==0) posicion_indicador_elegir_player=posicion_indicador_elegir_player-12;
        if(down==1 && modo_demo==0) posicion_indicador_elegir_player=posicion_indicador_elegir_player+12;
        // Nine rows 12 apart from y=15 to y=111, wrapping past either end.
        if(posicion_indicador_elegir_player<15) posicion_indicador_elegir_player=111;
        if(posicion_indicador_elegir_player>111) posicion_indicador_elegir_player=15;
        
        g.setColor(variable_color<<16|0 ); g.drawString(">", gw/2-42, posicion_indicador_elegir_player-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-30<<16|0 ); g.drawString(">", gw/2-44, posicion_indicador_elegir_player-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-60<<16|0 ); g.drawString(">", gw/2-46, posicion_indicador_elegir_player-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-90<<16|0 ); g.drawString(">", gw/2-48, posicion_indicador_elegir_player-1, Graphics.RIGHT|Graphics.TOP);
        
        g.setColor(255<<16|0<<8|0 ); g.drawString(str[52], 2, 1, Graphics.LEFT|Graphics.TOP);
        
        // Rows are drawn at y=15, 27, ..., 111 in rider index order, and the row whose y equals
        // the cursor is highlighted.
        int y=15;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Pedalero ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("USA ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Germany ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Spain ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Italy ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("France ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Belgium ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Holland ", gw/2-40, y, Graphics.LEFT|Graphics.TOP); y=y+12;
        if(posicion_indicador_elegir_player==y) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString("Britain ", gw/2-40, y, Graphics.LEFT|Graphics.TOP);
        
        
        // The chosen row sets ciclista_elegido and peta, the energy limit: 2300 for the first row,
        // then 3000 for the second falling to 1800 for the last.
        if(tecla5==1) {if(tiempo_interfase==0) {tiempo_interfase=5;
                           if(posicion_indicador_elegir_player==15){ciclista_elegido=1;peta=2300;}
                           if(posicion_indicador_elegir_player==15+12){ciclista_elegido=2;peta=3000;}
                           if(posicion_indicador_elegir_player==15+12+12){ciclista_elegido=3;peta=2800;}
                           if(posicion_indicador_elegir_player==15+12+12+12){ciclista_elegido=4;peta=2500;}
                           if(posicion_indicador_elegir_player==15+12+12+12+12){ciclista_elegido=5;peta=2400;}
                           if(posicion_indicador_elegir_player==15+12+12+12+12+12){ciclista_elegido=6;peta=2300;}
                           if(posicion_indicador_elegir_player==15+12+12+12+12+12+12){ciclista_elegido=7;peta=2200;}
                           if(posicion_indicador_elegir_player==15+12+12+12+12+12+12+12){ciclista_elegido=8;peta=2000;}
                           if(posicion_indicador_elegir_player==15+12+12+12+12+12+12+12+12){ciclista_elegido=9;peta=1800;}
                            
                            // A new game: stage 1, scenery 1, two rations, no money, all placings
                            // and overall times cleared, then stage state, scenery and the swapped
                            // rider images are loaded before the race starts.
                            etapa=1;tipo_etapa=1;comida=2;dinero_total=0;dinero_ganado=0;tiempo_desde_primero=0;tiempo_bocata2=0;tiempo_bocata3=0;
                            
                            for(int i=1;i<=ciclistas_totales;i++)
                            {
                                clasificacion_etapa[i]=0;tiempo_etapa[i]=0;mayorescogidos[i]=0;
                                clasificacion_general[i]=0;tiempo_general[i]=0;
                                ciclistas[i].tiempo_etapa=0;ciclistas[i].tiempo_general=0;
                            }
                            reiniciar();cambiar_fondo();cambiar_player();
                            fase_vieja=fase; fase=1;
                        }                    
                     }
        
    }
    
    // ================================ Opciones ==============================
    
    if (fase==70) {
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Rows at 30, 50 and 70 lead back to the menu, to sound and to the language list, stepping
        // 20 and wrapping.
        if(up==1) posicion_indicador_opciones=posicion_indicador_opciones-20;
        if(down==1) posicion_indicador_opciones=posicion_indicador_opciones+20;
        if(posicion_indicador_opciones<30) posicion_indicador_opciones=70;
        if(posicion_indicador_opciones>70) posicion_indicador_opciones=30;
        
        g.setColor(variable_color<<16|0 ); g.drawString(">", gw/2-42, posicion_indicador_opciones-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-30<<16|0 ); g.drawString(">", gw/2-44, posicion_indicador_opciones-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-60<<16|0 ); g.drawString(">", gw/2-46, posicion_indicador_opciones-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-90<<16|0 ); g.drawString(">", gw/2-48, posicion_indicador_opciones-1, Graphics.RIGHT|Graphics.TOP);
        
        if(posicion_indicador_opciones==30) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[53], gw/2-40, 30, Graphics.LEFT|Graphics.TOP);
        
        if(posicion_indicador_opciones==50) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[55], gw/2-40, 50, Graphics.LEFT|Graphics.TOP);
             
        if(posicion_indicador_opciones==70) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[54], gw/2-40, 70, Graphics.LEFT|Graphics.TOP);
        
        // Sound and language return here because fase_vieja is 70 when they are opened from this
        // screen.
        if(tecla5==1||codigotecla==-6||codigotecla==-7) {if(tiempo_interfase==0) {if(posicion_indicador_opciones==30) {fase_vieja=fase;fase=59;tiempo_interfase=5;}
                                                                                  if(posicion_indicador_opciones==50) {fase_vieja=fase;fase=71;tiempo_interfase=5;}
                                                                                  if(posicion_indicador_opciones==70) {fase_vieja=fase;fase=80;tiempo_interfase=5;}}}
        
    }
    
    // ========================== Sonido ===============================
    
    
    if (fase==71) {
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Two rows: 30 turns music off, 50 turns it on.
        if(up==1) posicion_indicador_sonido=posicion_indicador_sonido-20;
        if(down==1) posicion_indicador_sonido=posicion_indicador_sonido+20;
        if(posicion_indicador_sonido<30) posicion_indicador_sonido=50;
        if(posicion_indicador_sonido>50) posicion_indicador_sonido=30;
        
        g.setColor(variable_color<<16|0 ); g.drawString(">", gw/2-42, posicion_indicador_sonido-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-30<<16|0 ); g.drawString(">", gw/2-44, posicion_indicador_sonido-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-60<<16|0 ); g.drawString(">", gw/2-46, posicion_indicador_sonido-1, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-90<<16|0 ); g.drawString(">", gw/2-48, posicion_indicador_sonido-1, Graphics.RIGHT|Graphics.TOP);
        
        if(posicion_indicador_sonido==30) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[56], gw/2-40, 30, Graphics.LEFT|Graphics.TOP);
        
        if(posicion_indicador_sonido==50) {g.setColor(variable_color<<16|variable_color-100<<8|variable_color-100); } else { g.setColor(255<<16|255<<8|255); }
        g.drawString(str[57], gw/2-40, 50, Graphics.LEFT|Graphics.TOP);
        

       // Off stops the player; on starts it and records the time from which the end of paint
       // restarts the song every duracion_cancion ms. Player errors are ignored, and the screen
       // returns to options when opened from there, else to the menu.
       if(tecla5==1||codigotecla==-6||codigotecla==-7) {if(tiempo_interfase==0) {if(posicion_indicador_sonido==30) {sonidoon=0;try{musica.stop();}catch(Exception e){}}
                                                                                  if(posicion_indicador_sonido==50) {sonidoon=1;try{musica.start();}catch(Exception e){}tiempo_musica=System.currentTimeMillis();}
                                                                                  if(fase_vieja==70){fase_vieja=fase;fase=70;tiempo_interfase=5;}else{fase_vieja=fase;fase=59;tiempo_interfase=5;}}}
        
	
    }
    
    // ========================== Idioma ===============================
    
   
    
    if (fase==80) {
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Index 1..34 with wrap; name k is drawn at 60+20k-20*index, so the selected one sits at
        // y=60 beside the chevrons and the list scrolls under them. Example: index 5 puts ENGLISH
        // at 160-100=60.
        if(up==1) posicion_indicador_idioma--;
        if(down==1) posicion_indicador_idioma++;
        if(posicion_indicador_idioma<1) posicion_indicador_idioma=34;
        if(posicion_indicador_idioma>34) posicion_indicador_idioma=1;
        
        g.setColor(variable_color<<16|variable_color<<8|variable_color ); g.drawString(">", gw/2-42, 59, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-15<<16|variable_color-10<<8|variable_color-15 ); g.drawString(">", gw/2-44, 59, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-30<<16|variable_color-20<<8|variable_color-30 ); g.drawString(">", gw/2-46, 59, Graphics.RIGHT|Graphics.TOP);
        g.setColor(variable_color-45<<16|variable_color-30<<8|variable_color-45 ); g.drawString(">", gw/2-48, 59, Graphics.RIGHT|Graphics.TOP);
        
        g.setColor(255<<16|255<<8|255 );
        g.drawString("SPANISH", gw/2-40, 80+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("EUSKERA", gw/2-40, 100+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("CATALÀ", gw/2-40, 120+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("GALEGO", gw/2-40, 140+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ENGLISH", gw/2-40, 160+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("FRENCH", gw/2-40, 180+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("GERMAN", gw/2-40, 200+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ITALIAN", gw/2-40, 220+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("PORTUGUESE", gw/2-40, 240+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("RUSSIAN", gw/2-40, 260+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("CZECH", gw/2-40, 280+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("POLISH", gw/2-40, 300+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("HUNGARIAN", gw/2-40, 320+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ROMANIAN", gw/2-40, 340+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("GREEK", gw/2-40, 360+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("CHINESE", gw/2-40, 380+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("JAPANESE", gw/2-40, 400+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("KOREAN", gw/2-40, 420+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ARAB", gw/2-40, 440+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("SWEDISH", gw/2-40, 460+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("FINNISH", gw/2-40, 480+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("NORWEGIAN", gw/2-40, 500+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("DUTCH", gw/2-40, 520+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("DANISH", gw/2-40, 540+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ICELANDIC", gw/2-40, 560+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("INDONESIAN", gw/2-40, 580+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ESPERANTO", gw/2-40, 600+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("SWAHILI", gw/2-40, 620+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("TURKISH", gw/2-40, 640+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("HINDI", gw/2-40, 660+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("HEBREW", gw/2-40, 680+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("SLOVAK", gw/2-40, 700+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("CROATIAN", gw/2-40, 720+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
        g.drawString("ESTONIAN", gw/2-40, 740+posicion_indicador_idioma*-20, Graphics.LEFT|Graphics.TOP);
   
        

       // Fire stores the index as idioma and loads its file in fase 81; fase_vieja is left
       // unchanged so fase 81 can return to where the list was opened from.
       if(tecla5==1||codigotecla==-6||codigotecla==-7) {if(tiempo_interfase==0) {fase=81;idioma=posicion_indicador_idioma;}}
        
	
    }
    // ===== CARGAR FICHERO IDIOMA =====
    
    if(fase==81)
    {
        // Loads the file for idioma into str, one line per entry from index 0; an IOException ends
        // reading and keeps the lines read so far. No drawing happens here, and the next screen is
        // options when reached from there, else the menu.
        int i=0;
        try 
                    { 
                        if(idioma==1) is = getClass().getResourceAsStream("/espanol.txt");
			if(idioma==2) is = getClass().getResourceAsStream("/euskera.txt");
                        if(idioma==3) is = getClass().getResourceAsStream("/catalan.txt");
                        if(idioma==4) is = getClass().getResourceAsStream("/gallego.txt");
                        if(idioma==5) is = getClass().getResourceAsStream("/english.txt");
                        if(idioma==6) is = getClass().getResourceAsStream("/french.txt");
                        if(idioma==7) is = getClass().getResourceAsStream("/german.txt");
                        if(idioma==8) is = getClass().getResourceAsStream("/italian.txt");
                        if(idioma==9) is = getClass().getResourceAsStream("/portuguese.txt");
                        if(idioma==10) is = getClass().getResourceAsStream("/russian.txt");
                        if(idioma==11) is = getClass().getResourceAsStream("/czech.txt");
                        if(idioma==12) is = getClass().getResourceAsStream("/polish.txt");
                        if(idioma==13) is = getClass().getResourceAsStream("/hungarian.txt");
                        if(idioma==14) is = getClass().getResourceAsStream("/romanian.txt");
                        if(idioma==15) is = getClass().getResourceAsStream("/greek.txt");
                        if(idioma==16) is = getClass().getResourceAsStream("/chinese.txt");
                        if(idioma==17) is = getClass().getResourceAsStream("/japanese.txt");
                        if(idioma==18) is = getClass().getResourceAsStream("/korean.txt");
                        if(idioma==19) is = getClass().getResourceAsStream("/arab.txt");
                        if(idioma==20) is = getClass().getResourceAsStream("/swedish.txt");
                        if(idioma==21) is = getClass().getResourceAsStream("/finnish.txt");
                        if(idioma==22) is = getClass().getResourceAsStream("/norwegian.txt");
                        if(idioma==23) is = getClass().getResourceAsStream("/dutch.txt");
                        if(idioma==24) is = getClass().getResourceAsStream("/danish.txt");
                        if(idioma==25) is = getClass().getResourceAsStream("/icelandic.txt");
                        if(idioma==26) is = getClass().getResourceAsStream("/indonesian.txt");
                        if(idioma==27) is = getClass().getResourceAsStream("/esperanto.txt");
                        if(idioma==28) is = getClass().getResourceAsStream("/swahili.txt");
                        if(idioma==29) is = getClass().getResourceAsStream("/turkish.txt");
                        if(idioma==30) is = getClass().getResourceAsStream("/hindi.txt");
                        if(idioma==31) is = getClass().getResourceAsStream("/hebrew.txt");
                        if(idioma==32) is = getClass().getResourceAsStream("/slovak.txt");
                        if(idioma==33) is = getClass().getResourceAsStream("/croatian.txt");
                        if(idioma==34) is = getClass().getResourceAsStream("/estonian.txt");
                        // The stream is decoded as UTF-8, so the accented and non-Latin texts in
                        // the files are read as written.
                        br = new Buffer(new InputStreamReader(is,"UTF-8"));
                         while((linea = br.readLine())!=null) {str[i]=linea;i++;}
                        
                    } catch (IOException e){ }
                    finally { try {is.close();} catch (IOException e){ } }
        
        if(fase_vieja==70){fase_vieja=fase;fase=70;tiempo_interfase=5;}else{fase_vieja=fase;fase=59;tiempo_interfase=5;}                
    }
    // ========================== Creditos ===============================
    
    if (fase==90) {
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        
        // Credits scroll up one pixel per frame and start again below the screen once they are 280
        // pixels above the top.
        posicion_indicador_creditos=posicion_indicador_creditos-1;
        if(posicion_indicador_creditos<-280) posicion_indicador_creditos=gh+20;
        

        g.setColor(255<<16|0<<8|0  );
        g.drawString(str[15], gw/2, posicion_indicador_creditos+2, Graphics.HCENTER|Graphics.TOP);
        
        g.setColor(0<<16|0<<8|255  );
        g.drawString(str[58], gw/2, posicion_indicador_creditos+40, Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|255<<8|255  );
        g.drawString("Iker Mendia", gw/2, posicion_indicador_creditos+60, Graphics.HCENTER|Graphics.TOP);
		
        g.setColor(0<<16|0<<8|255  );
        g.drawString(str[59], gw/2, posicion_indicador_creditos+90, Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|255<<8|255  );
        g.drawString("Pablo Serrano", gw/2, posicion_indicador_creditos+110, Graphics.HCENTER|Graphics.TOP);
        
        g.setColor(0<<16|0<<8|255  );
        g.drawString(str[60], gw/2, posicion_indicador_creditos+140, Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|255<<8|255  );
        g.drawString("TXOMIN", gw/2, posicion_indicador_creditos+160, Graphics.HCENTER|Graphics.TOP);
        
        g.setColor(0<<16|0<<8|255  );
        g.drawString(str[61], gw/2, posicion_indicador_creditos+190, Graphics.HCENTER|Graphics.TOP);
        g.setColor(255<<16|255<<8|255  );
        g.drawString("Ander Goikoa", gw/2, posicion_indicador_creditos+210, Graphics.HCENTER|Graphics.TOP);
        
        g.setColor(255<<16|0<<8|0  );
        g.drawString("juegosbolsillo.example", gw/2, posicion_indicador_creditos+240, Graphics.HCENTER|Graphics.TOP);
        
        g.setColor(255<<16|0<<8|0  );
        g.drawString("2004", gw/2, posicion_indicador_creditos+260, Graphics.HCENTER|Graphics.TOP);
        

        // Fire or either of the -6 and -7 keys returns to the menu.
        if(tecla5==1||codigotecla==-6||codigotecla==-7) {if(tiempo_interfase==0) {fase_vieja=fase;fase=59;tiempo_interfase=5;}}
        
    }
    // ========================== Puntuaciones ===============================
    
    if (fase==101) {
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh); 
        menu_oscuro.draw(g);          
        g.setColor(255<<16|255<<8|255  );
        // Without entry, the eight table entries are listed 15 pixels apart from y=2 as place,
        // name and finishing position.
        if(escribiendo==0)
        {
            for(int i=1;i<=8;i++)
            {
            g.drawString(i+"º "+palabras[i]+" ... "+puntos[i], 8, -13+15*i, Graphics.LEFT|Graphics.TOP);
            }
        }
        
        if(tecla5==1||codigotecla==-6||codigotecla==-7)
        {
            // Keys leave only when no name is being entered; during entry -6 confirms and -7
            // deletes.
            if(escribiendo==0) {if(tiempo_interfase==0) {fase_vieja=fase;fase=59;tiempo_interfase=5;}}
        }
        
        // Score entry with multi-tap text on keys 0..9.
        if(escribiendo==1) 
        {
            
            // Each digit key code from KEY_NUM0 to KEY_NUM9 is tested against this frame's key;
            // keys are ignored once the name is full.
            for(int i=Canvas.KEY_NUM0;i<=Canvas.KEY_NUM9;i++)
            {
                
                if(codigotecla==i&&maximo_palabra_alcanzado==0)
                {
                    // The cursor is removed first so the character is appended to the text itself.
                    if(mostrar_==1) {palabra=palabra.substring(0,palabra.length()-1);mostrar_=0;}
                    
                    
                    // A different key, or the same key after 1000 ms, starts a new character at
                    // tap 1; a quick repeat advances the tap count and removes the last character
                    // so it is replaced. Example: 2 pressed three times quickly shows a, then b,
                    // then c in the same place.
                    if(System.currentTimeMillis()>tiempo_tecla+1000||ultima_tecla!=i)
                    {
                        ltc=1;
                    }else
                    {
                    ltc++;
                    palabra=palabra.substring(0,palabra.length()-1);
                    }
                    
                    // Counts past 9 wrap to 1, so each key cycles through nine characters.
                    if(ltc>9)ltc=1;
                    
                    
                    tiempo_tecla=System.currentTimeMillis();
                    ultima_tecla=i;
                    
                    // Each key's fifth tap gives its own digit; key 1 cycles punctuation, and keys
                    // 2 to 9 put lowercase characters before the digit and capitals or symbols
                    // after it.
                    if(i==Canvas.KEY_NUM1)
                    {
                    if(ltc==1)letra=".";
                    if(ltc==2)letra=",";
                    if(ltc==3)letra="?";
                    if(ltc==4)letra="!";
                    if(ltc==5)letra="1";
                    if(ltc==6)letra="@";
                    if(ltc==7)letra="'";
                    if(ltc==8)letra="-";
                    if(ltc==9)letra="_";
                    } //fin KEY_NUM1
                    
                    if(i==Canvas.KEY_NUM2)
                    {
                    if(ltc==1)letra="a";
                    if(ltc==2)letra="b";
                    if(ltc==3)letra="c";
                    if(ltc==4)letra="á";
                    if(ltc==5)letra="2";
                    if(ltc==6)letra="A";
                    if(ltc==7)letra="B";
                    if(ltc==8)letra="C";
                    if(ltc==9)letra="Á";
                    } //fin KEY_NUM2
                    
                    if(i==Canvas.KEY_NUM3)
                    {
                    if(ltc==1)letra="d";
                    if(ltc==2)letra="e";
                    if(ltc==3)letra="f";
                    if(ltc==4)letra="é";
                    if(ltc==5)letra="3";
                    if(ltc==6)letra="D";
                    if(ltc==7)letra="E";
                    if(ltc==8)letra="F";
                    if(ltc==9)letra="É";
                    } //fin KEY_NUM3
                    
                    if(i==Canvas.KEY_NUM4)
                    {
                    if(ltc==1)letra="g";
                    if(ltc==2)letra="h";
                    if(ltc==3)letra="i";
                    if(ltc==4)letra="í";
                    if(ltc==5)letra="4";
                    if(ltc==6)letra="G";
                    if(ltc==7)letra="H";
                    if(ltc==8)letra="I";
                    if(ltc==9)letra="Í";
                    } //fin KEY_NUM4
                    
                    if(i==Canvas.KEY_NUM5)
                    {
                    if(ltc==1)letra="j";
                    if(ltc==2)letra="k";
                    if(ltc==3)letra="l";
                    if(ltc==4)letra="€";
                    if(ltc==5)letra="5";
                    if(ltc==6)letra="J";
                    if(ltc==7)letra="K";
                    if(ltc==8)letra="L";
                    if(ltc==9)letra="$";
                    } //fin KEY_NUM5
                    
                    if(i==Canvas.KEY_NUM6)
                    {
                    if(ltc==1)letra="m";
                    if(ltc==2)letra="n";
                    if(ltc==3)letra="o";
                    if(ltc==4)letra="ó";
                    if(ltc==5)letra="6";
                    if(ltc==6)letra="M";
                    if(ltc==7)letra="N";
                    if(ltc==8)letra="O";
                    if(ltc==9)letra="Ó";
                    } //fin KEY_NUM6
                    
                    if(i==Canvas.KEY_NUM7)
                    {
                    if(ltc==1)letra="p";
                    if(ltc==2)letra="q";
                    if(ltc==3)letra="r";
                    if(ltc==4)letra="s";
                    if(ltc==5)letra="7";
                    if(ltc==6)letra="P";
                    if(ltc==7)letra="Q";
                    if(ltc==8)letra="R";
                    if(ltc==9)letra="S";
                    } //fin KEY_NUM7
                    
                    if(i==Canvas.KEY_NUM8)
                    {
                    if(ltc==1)letra="t";
                    if(ltc==2)letra="u";
                    if(ltc==3)letra="v";
                    if(ltc==4)letra="ú";
                    if(ltc==5)letra="8";
                    if(ltc==6)letra="T";
                    if(ltc==7)letra="U";
                    if(ltc==8)letra="V";
                    if(ltc==9)letra="Ú";
                    } //fin KEY_NUM8
                    
                    if(i==Canvas.KEY_NUM9)
                    {
                    if(ltc==1)letra="w";
                    if(ltc==2)letra="x";
                    if(ltc==3)letra="y";
                    if(ltc==4)letra="z";
                    if(ltc==5)letra="9";
                    if(ltc==6)letra="W";
                    if(ltc==7)letra="X";
                    if(ltc==8)letra="Y";
                    if(ltc==9)letra="Z";
                    } //fin KEY_NUM9
                    
                    if(i==Canvas.KEY_NUM0)
                    {
                    if(ltc==1)letra=" ";
                    if(ltc==2)letra="(";
                    if(ltc==3)letra=")";
                    if(ltc==4)letra="*";
                    if(ltc==5)letra="0";
                    if(ltc==6)letra="#";
                    if(ltc==7)letra="/";
                    if(ltc==8)letra="+";
                    if(ltc==9)letra=":";
                    } //fin KEY_NUM0
                    
                    // The chosen character is appended; on a repeat the previous one was removed
                    // above.
                    palabra=palabra+letra;
                } //fin if codigotecla
            } //fin bucle i Que mira las teclas
            
            // After 1000 ms without a tap the cursor is appended; the first time after a tap,
            // ultima_tecla is cleared and the blink restarts in its visible phase.
            if(System.currentTimeMillis()>tiempo_tecla+1000&&mostrar_==0)
            {
            palabra=palabra.concat("_");
            mostrar_=1;
                if(ultima_tecla!=0)
                {
                ultima_tecla=0;
                mostrar_2=1;
                tiempo_parpadeo=System.currentTimeMillis();
                }
            }
            
            // The blink phase flips every 300 ms; in the hidden phase the cursor is removed, and
            // because the idle check above adds it again and this step removes it in the same
            // frame, it is not drawn until the phase flips back.
            if(System.currentTimeMillis()>tiempo_parpadeo+300)
            {
            if(mostrar_2==1)mostrar_2=0;else mostrar_2=1;
            tiempo_parpadeo=System.currentTimeMillis(); 
            }
            
            if(mostrar_2==0&&mostrar_==1)
            {
            palabra=palabra.substring(0,palabra.length()-1);
            mostrar_=0;
            }
            
            // When text plus cursor passes 15 characters the cursor is dropped; when the text
            // alone does, its last character is dropped; either way further keys are refused until
            // -7 deletes.
            if(palabra.length()>15&&mostrar_==1)
            {
            mostrar_=0;
            palabra=palabra.substring(0,palabra.length()-1);
            maximo_palabra_alcanzado=1;
            }
            
            if(palabra.length()>15&&mostrar_==0)
            {
            palabra=palabra.substring(0,palabra.length()-1);
            maximo_palabra_alcanzado=1;
            }
            
            // -7 removes the cursor, then deletes the last character; the next key starts a new one.
            if(codigotecla==-7&&palabra.length()>0)
            {
                if(mostrar_==1) {palabra=palabra.substring(0,palabra.length()-1);mostrar_=0;}
                if(palabra.length()>0)palabra=palabra.substring(0,palabra.length()-1);
                // Clearing the limit flag and ultima_tecla lets the next tap add a fresh
                // character.
                maximo_palabra_alcanzado=0;ultima_tecla=0;
            }
            
            // temp becomes the player's overall place, which is the score stored with the name.
            for(int i=1;i<=ciclistas_totales;i++)
            {
                if(clasificacion_general[i]==1)temp=i;
            }
            
            
            // Prompt with the player's place, the text being typed and the two key labels at the
            // bottom corners.
            g.drawString(str[62]+temp, 5, gh-90, Graphics.LEFT|Graphics.TOP);
            g.drawString(str[63], 5, gh-70, Graphics.LEFT|Graphics.TOP);
            g.drawString(palabra, 5, gh-50, Graphics.LEFT|Graphics.TOP);
            g.drawString(str[64], 5, gh-20, Graphics.LEFT|Graphics.TOP);
            g.drawString( str[65], gw-5, gh-20, Graphics.RIGHT|Graphics.TOP);
            
            // -6 ends entry: the cursor is removed and the name inserted into the table, ordered
            // by place with lower first. i stops at the first entry with a worse place than temp,
            // and entries from i down shift one slot, losing entry 8. Example: with places 2, 3, 4
            // and so on, a third place stops at i=3, after the existing 3. A place no better than
            // entry 8 gives i=9 and changes nothing.
            if(codigotecla==-6)
            {
                if(tiempo_interfase==0)
                {
                escribiendo=0;tiempo_interfase=5;
                if(mostrar_==1) {palabra=palabra.substring(0,palabra.length()-1);mostrar_=0;}
                
               int i;
               for(i=1;i<=8&&temp>=puntos[i];i++)
                {}
                    for(int w=8;w>i;w--)
                    {puntos[w]=puntos[w-1];palabras[w]=palabras[w-1];}

                    if(i<=8)
                    {
                    palabras[i]=palabra;
                    puntos[i]=temp;
                    }

                palabra="";
                
                }
            }
            
            
        }//fin if escribiendo==1
        
    }//fin fase101
    
    // ============================== Password ===============================
    
    
    if (fase==110) {
        
        g.setFont(fuente1);
        
        g.setColor(0<<16|0<<8|0 ); g.fillRect(0,0,gw,gh);
        menu_oscuro.draw(g);  
        g.setColor(255<<16|255<<8|255  );
        // Outside demo mode this screen only shows two lines of text and the exit keys; the entry
        // below runs only in demo mode.
        if(modo_demo==0)
        {
        g.drawString(str[88], gw/2, 30, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[89], gw/2, 50, Graphics.HCENTER|Graphics.TOP);
        }else
        {
        // Codes 48..57 are the MIDP values of KEY_NUM0..KEY_NUM9; each digit is stored at
        // indice_password and echoed into palabra, with the cursor removed before and shown again
        // after.
        if(codigotecla>=48&&codigotecla<=57) 
        {
            if(mostrar_==1){mostrar_=0;palabra=palabra.substring(0,palabra.length()-1);}
            if(codigotecla==48) {password[indice_password]=0;indice_password++;palabra=palabra+"0";}
            if(codigotecla==49) {password[indice_password]=1;indice_password++;palabra=palabra+"1";}
            if(codigotecla==50) {password[indice_password]=2;indice_password++;palabra=palabra+"2";}
            if(codigotecla==51) {password[indice_password]=3;indice_password++;palabra=palabra+"3";}
            if(codigotecla==52) {password[indice_password]=4;indice_password++;palabra=palabra+"4";}
            if(codigotecla==53) {password[indice_password]=5;indice_password++;palabra=palabra+"5";}
            if(codigotecla==54) {password[indice_password]=6;indice_password++;palabra=palabra+"6";}
            if(codigotecla==55) {password[indice_password]=7;indice_password++;palabra=palabra+"7";}
            if(codigotecla==56) {password[indice_password]=8;indice_password++;palabra=palabra+"8";}
            if(codigotecla==57) {password[indice_password]=9;indice_password++;palabra=palabra+"9";}
            
            mostrar_=1;palabra=palabra.concat("_");tiempo_parpadeo=System.currentTimeMillis();
        }  

        // -7 removes the cursor, then the last digit, and steps indice_password back so the next
        // digit takes that slot.
        if(codigotecla==-7&&palabra.length()>0)
        {
            if(mostrar_==1) {palabra=palabra.substring(0,palabra.length()-1);mostrar_=0;}
            if(palabra.length()>0)
            {
            palabra=palabra.substring(0,palabra.length()-1);
            indice_password--;
            }
        }        

        // The cursor blinks by appending or removing the trailing '_' every 300 ms.
        if(System.currentTimeMillis()>tiempo_parpadeo+300)
        {
            if(mostrar_==1)
            {
            mostrar_=0;
            palabra=palabra.substring(0,palabra.length()-1);
            }else
            {
            mostrar_=1;
            palabra=palabra.concat("_");
            }
            tiempo_parpadeo=System.currentTimeMillis();
        } 

        // After nine digits, in slots 1..9, the entry is compared digit by digit with a fixed
        // sequence; a match leaves demo mode, a mismatch shows the error text for 25 frames, and
        // the entry is cleared either way.
        if(indice_password==10)
        {
        temp=0;
        if(password[1]!=8)temp=1;
        if(password[2]!=1)temp=1; 
        if(password[3]!=9)temp=1;
        if(password[4]!=3)temp=1;
        if(password[5]!=6)temp=1;
        if(password[6]!=5)temp=1;
        if(password[7]!=9)temp=1;
        if(password[8]!=1)temp=1;
        if(password[9]!=4)temp=1;
        

        if(temp==0)
        {
        modo_demo=0;
        }else
        {
        password_incorrecto=25;
        }
        palabra="";mostrar_=0;indice_password=1;
        }


        // Up and down scroll the text in steps of 20 between 0 and -950; presses with code 50 or
        // 56, KEY_NUM2 and KEY_NUM8, are left out because getGameAction can report those digits as
        // UP or DOWN while they are being typed.
        if(up==1&&codigotecla!=50) posind_password=posind_password+20;
        if(down==1&&codigotecla!=56) posind_password=posind_password-20;
        if(posind_password>0) posind_password=0;
        if(posind_password<-950) posind_password=-950;

        // The scrolling information is drawn only while no error text is showing.
        if(password_incorrecto==0)
        {
        g.drawString(str[66], gw/2, posind_password+10, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[67], gw/2, posind_password+30, Graphics.HCENTER|Graphics.TOP);
        g.drawLine(0,posind_password+55,gw,posind_password+55);
        g.drawString(str[68], gw/2, posind_password+60, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[69], gw/2, posind_password+80, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[70], gw/2, posind_password+100, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[71], gw/2, posind_password+120, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[72], gw/2, posind_password+140, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[73], gw/2, posind_password+160, Graphics.HCENTER|Graphics.TOP);
        g.drawLine(0,posind_password+185,gw,posind_password+185);
        g.drawString(str[74], gw/2, posind_password+200, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[75], 2, posind_password+220, Graphics.LEFT|Graphics.TOP);
        g.drawString(str[76], gw/2, posind_password+220, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[77], gw-2, posind_password+220, Graphics.RIGHT|Graphics.TOP);
        // Rule one font height below the row of three items.
        g.drawLine(0,posind_password+220+fuente1gh,gw,posind_password+220+fuente1gh);
        g.drawString("Spain:", 2, posind_password+250, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+270, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("5501", gw-2, posind_password+270, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Great Britain:", 2, posind_password+300, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+320, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("55002", gw-2, posind_password+320, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Germany:", 2, posind_password+350, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("OPEN CICLIS", 2, posind_password+370, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("55003", gw-2, posind_password+370, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Switzerland:", 2, posind_password+400, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("OPEN CICLIS", 2, posind_password+420, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("55004", gw-2, posind_password+420, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Austria:", 2, posind_password+450, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("OPEN CICLIS", 2, posind_password+470, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("0900000000", gw-2, posind_password+490, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Belgium, Holland:", 2, posind_password+520, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EM CICLIS", 2, posind_password+540, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("5505", gw-2, posind_password+540, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Portugal:", 2, posind_password+570, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+590, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("5506", gw-2, posind_password+590, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("EEUU:", 2, posind_password+620, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+640, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("55007", gw-2, posind_password+640, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Australia:", 2, posind_password+670, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+690, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("19000000", gw-2, posind_password+690, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Mexico, Colombia,", 2, posind_password+720, Graphics.LEFT|Graphics.TOP);
        g.drawString("Venezuela, Peru:", 2, posind_password+740, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+760, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("5508", gw-2, posind_password+760, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Argentina:", 2, posind_password+790, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+810, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("55009", gw-2, posind_password+810, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString("Ecuador:", 2, posind_password+840, Graphics.LEFT|Graphics.TOP);
        g.setColor(255<<16|0<<8|0); g.drawString("EN CICLIS", 2, posind_password+860, Graphics.LEFT|Graphics.TOP);
        g.setColor(0<<16|0<<8|255); g.drawString("5510", gw-2, posind_password+860, Graphics.RIGHT|Graphics.TOP);
        g.setColor(255<<16|255<<8|255); g.drawString(str[78], gw/2, posind_password+900, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[79], gw/2, posind_password+920, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[80], gw/2, posind_password+940, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[82], gw/2, posind_password+970, Graphics.HCENTER|Graphics.TOP);
        g.drawString(str[83], gw/2, posind_password+1000, Graphics.HCENTER|Graphics.TOP);

        // Two pulsing chevrons at the right edge, pointing up at the top and down near the bottom,
        // are built from line pairs that darken 15 per step and mark the directions the text can
        // scroll.
        g.setColor(variable_color<<16|variable_color<<8|variable_color ); g.drawLine(gw-12, 8, gw-7, 3);
                                        g.drawLine(gw-2, 8, gw-7, 3);
                                        g.drawLine(gw-12, 9, gw-7, 4);
                                        g.drawLine(gw-2, 9, gw-7, 4);
                                        g.setColor(variable_color-15<<16|variable_color-15<<8|variable_color-15); g.drawLine(gw-12, 10, gw-7, 5);
                                        g.drawLine(gw-2, 10, gw-7, 5);
                                        g.drawLine(gw-12, 11, gw-7, 6);
                                        g.drawLine(gw-2, 11, gw-7, 6);
                                        g.setColor(variable_color-30<<16|variable_color-30<<8|variable_color-30); g.drawLine(gw-12, 12, gw-7, 7);
                                        g.drawLine(gw-2, 12, gw-7, 7);
                                        g.drawLine(gw-12, 13, gw-7, 8);
                                        g.drawLine(gw-2, 13, gw-7, 8);
                                        g.setColor(variable_color-45<<16|variable_color-45<<8|variable_color-45); g.drawLine(gw-12, 14, gw-7, 9);
                                        g.drawLine(gw-2, 14, gw-7, 9);
                                        g.drawLine(gw-12, 15, gw-7, 10);
                                        g.drawLine(gw-2, 15, gw-7, 10);
                                        g.setColor(variable_color<<16|variable_color<<8|variable_color ); g.drawLine(gw-12, gh-61, gw-7, gh-56);
                                        g.drawLine(gw-2, gh-61, gw-7, gh-56);
                                        g.drawLine(gw-12, gh-62, gw-7, gh-57);
                                        g.drawLine(gw-2, gh-62, gw-7, gh-57);
                                        g.setColor(variable_color-15<<16|variable_color-15<<8|variable_color-15); g.drawLine(gw-12, gh-63, gw-7, gh-58);
                                        g.drawLine(gw-2, gh-63, gw-7, gh-58);
                                        g.drawLine(gw-12, gh-64, gw-7, gh-59);
                                        g.drawLine(gw-2, gh-64, gw-7, gh-59);
                                        g.setColor(variable_color-30<<16|variable_color-30<<8|variable_color-30); g.drawLine(gw-12, gh-65, gw-7, gh-60);
                                        g.drawLine(gw-2, gh-65, gw-7, gh-60);
                                        g.drawLine(gw-12, gh-66, gw-7, gh-61);
                                        g.drawLine(gw-2, gh-66, gw-7, gh-61);
                                        g.setColor(variable_color-45<<16|variable_color-45<<8|variable_color-45); g.drawLine(gw-12, gh-67, gw-7, gh-62);
                                        g.drawLine(gw-2, gh-67, gw-7, gh-62);
                                        g.drawLine(gw-12, gh-68, gw-7, gh-63);
                                        g.drawLine(gw-2, gh-68, gw-7, gh-63);
        }

        // The error text counts down one per frame and replaces the information while shown.
        if(password_incorrecto>0)
        {
        password_incorrecto--;
        g.drawString(str[84], gw/2, 30, Graphics.HCENTER|Graphics.TOP);
        }

        // Entry box near the bottom, with its label and the digits typed so far.
        g.setColor(100<<16|100<<8|0 ); g.fillRect(0,gh-52,gw,34);
        g.setColor(255<<16|255<<8|0 );g.drawRect(0,gh-52,gw-1,34);
        g.setColor(255<<16|255<<8|255 );g.drawString(str[85],4,gh-49,Graphics.LEFT|Graphics.TOP);
        g.drawString(palabra,10,gh-35,Graphics.LEFT|Graphics.TOP);

        g.setColor(0<<16|0<<8|0 );g.fillRect(0,gh-17,gw,17);
        g.setColor(255<<16|255<<8|255 );g.drawString(str[86],gw-2,gh-fuente1gh,Graphics.RIGHT|Graphics.TOP);

        }//fin else modo_demo




        // Fire and -7 leave only outside demo mode, since in demo mode -7 deletes a digit; -6
        // leaves in either mode.
        if(tecla5==1||codigotecla==-7) 
        {if(modo_demo==0){if(tiempo_interfase==0) {fase_vieja=fase;fase=59;tiempo_interfase=5;}}}

        if(codigotecla==-6)
        {if(tiempo_interfase==0) {fase_vieja=fase;fase=59;tiempo_interfase=5;}}

        // Footer label drawn whether or not demo mode is on.
        g.drawString(str[87],2,gh-fuente1gh,Graphics.LEFT|Graphics.TOP);


    }
    
   // The player plays the song once per start, so while sound is on it is started again every
   // duracion_cancion ms.
   if(sonidoon==1&&System.currentTimeMillis()>tiempo_musica+duracion_cancion ) {try{musica.start();}catch(Exception e){}tiempo_musica=System.currentTimeMillis();}
   // Counts down the input block set by screen changes and purchases.
   if(tiempo_interfase>0)tiempo_interfase--;
   
   // A full swing 150 to 255 and back takes about 22 frames at 10 per step; the floor of 150 keeps
   // variable_color-100, the darkest shade used, at 50 or more so colour components stay
   // non-negative.
   if(direccion_variable_color==1) variable_color=(short)(variable_color+10);else variable_color=(short)(variable_color-10);
   if(variable_color>255){variable_color=255;direccion_variable_color=2;}
   if(variable_color<150){variable_color=150;direccion_variable_color=1;}
    
    
    //Proceso que mira si se dejan de pulsar teclas
    
     if(left0==1&&left==1){left0=0;} 
     // A latched flag is cleared only once this frame has copied it; codigotecla0 is cleared only
     // if it still equals the code read this frame, so a different key pressed while paint ran is
     // kept for the next frame.
     if(right0==1&&right==1){right0=0;} 
     if(up0==1&&up==1){up0=0;} 
     if(down0==1&&down==1){down0=0;} 
     if(tecla50==1&&tecla5==1){tecla50=0;} 
    if(codigotecla0!=0)
    {
    if(codigotecla==codigotecla0)
    {
    codigotecla0=0;
    }
    }

    
    

     
     // Frame input is one-shot: cleared every frame whichever screen used it.
     right=0;left=0;up=0;down=0;tecla5=0;codigotecla=0;
     
     

     
     // Frames are counted per second, with the count of the last full second kept in
     // cuantos_frames_viejo.
     cuantos_frames++;
     if(System.currentTimeMillis()>tiempoviejo+1000) {tiempoviejo=System.currentTimeMillis();cuantos_frames_viejo=cuantos_frames;cuantos_frames=0;}
     // Busy-waits until 32 ms after the previous frame ended, capping the rate near 31 frames per
     // second; frames that already took longer are not delayed further.
     while(System.currentTimeMillis()<tiempoviejo2+32){}
     tiempoviejo2=System.currentTimeMillis();
    }
    
   
    
    //=====================================================================
           

    
    public int rand (int number_min,int number_max) {
    	// Takes nextInt modulo number_max+1, which lies between -number_max and number_max, and
    	// draws again until it is at least number_min, so the result falls in
    	// number_min..number_max. Example: rand(2,9) keeps remainders 2..9 and rejects -9..1.
    	int number=0;
        do {number=r.nextInt()%(number_max+1); }
        while (number<number_min);
    	return number;
    }//fin de rand
    
    public int rand2 () {
    	// nextInt()%2 is -1, 0 or 1; only 0 returns 0, so each result comes up about half the
    	// time.
    	int number=r.nextInt()%2;
        if(number==0)return(0);else return(1); 
    }//fin de rand2
	
	/**
	 * Restores a saved game from record 1 of BD when the store exists; without it every field
	 * keeps its default and idioma stays 0, which sends the title screen to the language list.
	 */
	public void leer_fichero () {
		int s=0;
		try {
			// false means a missing store is not created; both catches only record that there is
			// nothing to read.
			rs=RecordStore.openRecordStore(BD,false);
			hay_fichero=1;
		} catch (RecordStoreNotFoundException notFound) {
			hay_fichero=0;
		} catch (RecordStoreException otherExc) {
			hay_fichero=0;
		}
		if (hay_fichero==1) {
			byte [] buffer=new byte [1000];
			try {
				// The stream wraps the array before getRecord fills it and reads the array's
				// contents only as data is read, so readInt sees the record's bytes. The array is
				// 1000 bytes; the record from guardar_fichero is 806 bytes of fixed fields plus
				// two bytes and the encoded length of each of the eight names.
				ByteArrayInputStream bas=new ByteArrayInputStream(buffer);
				DataInputStream dis=new DataInputStream(bas);
				rs.getRecord(1,buffer,0);
				
				
				// Order and types must match guardar_fichero field for field; a failure part way
				// leaves the fields read so far with their saved values and the rest as they were.
				etapa=dis.readInt();
                                tipo_etapa=dis.readInt();
                                dinero_total=dis.readInt();
                                comida=dis.readInt();
                                peta=dis.readInt();
                                // The saved fase is read here, but the constructor sets fase back
                                // to 57 after this method returns.
                                fase=dis.readInt();
                                fase_vieja=dis.readInt();
                                ciclista_elegido=dis.readInt();
                                for(int w=1;w<=ciclistas_totales;w++)
                                {
                                    ciclistas[w].x=dis.readInt();
                                    ciclistas[w].y=dis.readInt();
                                    ciclistas[w].tiempo_frame=dis.readInt();
                                    ciclistas[w].velocidad=dis.readInt();
                                    ciclistas[w].posicion=dis.readInt();
                                    ciclistas[w].posvieja=dis.readInt();
                                    ciclistas[w].chup=dis.readInt();
                                    ciclistas[w].hilera=dis.readInt();
                                    ciclistas[w].num_en_hilera=dis.readInt();
                                    ciclistas[w].atacando=dis.readInt();
                                    ciclistas[w].yvieja=dis.readInt();
                                    ciclistas[w].tiempo_etapa=dis.readInt();
                                    ciclistas[w].tiempo_general=dis.readInt();
                                    ciclistas[w].vaachupar=dis.readInt();
                                }                                
                                scroll=dis.readInt();
                                energia_gastada=dis.readInt();
                                petando=dis.readInt();
                                atacante=dis.readInt();
                                num_en_hilera=dis.readInt();
                                distancia_meta=dis.readInt();
                                dinero_ganado=dis.readInt();
                                for(int w=1;w<=ciclistas_totales;w++)
                                {
                                    clasificacion_etapa[w]=dis.readInt();
                                    tiempo_etapa[w]=dis.readInt();
                                    mayorescogidos[w]=dis.readInt();
                                    clasificacion_general[w]=dis.readInt();
                                    tiempo_general[w]=dis.readInt();
                                }
                                calcular_clasis=dis.readInt();
                                tiempo_desde_primero=dis.readInt();
                                tiempo_bocata2=dis.readInt();
                                tiempo_bocata3=dis.readInt();
                                // With jugando and the rider state restored, the menu's first
                                // option can continue the saved race.
                                jugando=dis.readByte();
                                tiempoviejo=dis.readLong();
                                idioma=dis.readInt();
                                modo_demo=dis.readByte();
                                
                                for(int w=1;w<=8;w++)
                                {   
                                    puntos[w]=dis.readInt(); 
                                }
                                
                                for(int w=1;w<=8;w++)
                                {   
                                    palabras[w]=dis.readUTF();
                                }
                                
				// The streams only wrap the local array, so resetting and closing them releases
				// nothing else.
				bas.reset();
				
                                bas.close();
				dis.close();
				
			} catch (Exception otherExc2) {}

                        buffer=null;
                        // The language list opens on the restored language.
                        posicion_indicador_idioma=idioma;
                        try {    
                                rs.closeRecordStore();
                        } catch (RecordStoreException e) { }
                        
		}
		
	}
	    
	/**
	 * Saves the game into record 1 of the "datos" record store, with the fields in the order and
	 * types that leer_fichero reads them.
	 */
	public void guardar_fichero () {
		byte [] buffer=null;
		try {
			ByteArrayOutputStream bas=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(bas);
			// Ints take 4 bytes, jugando and modo_demo one byte each and tiempoviejo 8, then each
			// name is written by writeUTF as a 2-byte length followed by its encoded bytes.
			dos.writeInt(etapa);
                                dos.writeInt(tipo_etapa);
                                dos.writeInt(dinero_total);
                                dos.writeInt(comida);
                                dos.writeInt(peta);
                                dos.writeInt(fase);
                                dos.writeInt(fase_vieja);
                                dos.writeInt(ciclista_elegido);
                                for(int w=1;w<=ciclistas_totales;w++)
                                {
                                    dos.writeInt(ciclistas[w].x);
                                    dos.writeInt(ciclistas[w].y);
                                    dos.writeInt(ciclistas[w].tiempo_frame);
                                    dos.writeInt(ciclistas[w].velocidad);
                                    dos.writeInt(ciclistas[w].posicion);
                                    dos.writeInt(ciclistas[w].posvieja);
                                    dos.writeInt(ciclistas[w].chup);
                                    dos.writeInt(ciclistas[w].hilera);
                                    dos.writeInt(ciclistas[w].num_en_hilera);
                                    dos.writeInt(ciclistas[w].atacando);
                                    dos.writeInt(ciclistas[w].yvieja);
                                    dos.writeInt(ciclistas[w].tiempo_etapa);
                                    dos.writeInt(ciclistas[w].tiempo_general);
                                    dos.writeInt(ciclistas[w].vaachupar);
                                }
                                dos.writeInt(scroll);
                                dos.writeInt(energia_gastada);
                                dos.writeInt(petando);
                                dos.writeInt(atacante);
                                dos.writeInt(num_en_hilera);
                                dos.writeInt(distancia_meta);
                                dos.writeInt(dinero_ganado);
                                for(int w=1;w<=ciclistas_totales;w++)
                                {
                                    dos.writeInt(clasificacion_etapa[w]);
                                    dos.writeInt(tiempo_etapa[w]);
                                    dos.writeInt(mayorescogidos[w]);
                                    dos.writeInt(clasificacion_general[w]);
                                    dos.writeInt(tiempo_general[w]);
                                }
                                dos.writeInt(calcular_clasis);
                                dos.writeInt(tiempo_desde_primero);
                                dos.writeInt(tiempo_bocata2);
                                dos.writeInt(tiempo_bocata3);
                                dos.writeByte(jugando);
                                dos.writeLong(tiempoviejo);
                                dos.writeInt(idioma);
                                dos.writeByte(modo_demo);

                                for(int w=1;w<=8;w++)
                                {
                                    dos.writeInt(puntos[w]);
                                }

                                for(int w=1;w<=8;w++)
                                {
                                    dos.writeUTF(palabras[w]);
                                }
			// Flushing before toByteArray puts all buffered output into the array.
			dos.flush();
			buffer=bas.toByteArray();
			dos.close();
		} catch (IOException e) {}
		try {
			// true creates the store on the first save; the first save adds a record and later
			// saves overwrite record 1, the only record leer_fichero reads.
			rs=RecordStore.openRecordStore(BD,true);
			if(rs.getNumRecords()==0) rs.addRecord(buffer,0,buffer.length); else rs.setRecord(1,buffer,0,buffer.length);
			rs.closeRecordStore();
		} catch (RecordStoreException e) { }
	}

    /**
     * Calls the garbage collector 19 times; every caller runs it between dropping an image
     * reference and loading the next image.
     */
    void esperar(){	for(int i=1;i<20;i++){System.gc();}}
    
}
