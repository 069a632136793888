/*
 * Keeps a fixed pool of Particle objects, built once by Initialize, and reuses them instead of
 * allocating during play. Each Spawn method asks GetNextAvailableParticle for a dead slot and
 * fills it through Particle.Set with a speed, direction, spin, position, life, size, sprite and
 * colour drawn from random ranges. When every slot is alive, that particle is silently dropped.
 * Update and Reset touch only live particles, Draw hands every slot to Particle.Draw, and
 * Save/Load handle just the live ones. Initialize must run before any other method, since the list
 * is null until then.
 */
package ParticleManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ParticleManager_2 {
    /**
     * Pool sized by Constants.particleAmount; nothing adds to it after Initialize, so slots are
     * recycled rather than grown.
     */
    static Array<Particle> particleList;
    /**
     * Round-robin cursor shared by every spawn; each step wraps it by the list size, so it stays
     * in 0..size-1.
     */
    private static short particleIndex = 0;

    public static void Initialize(){
        particleList = new Array<Particle>();
        for(int i = 0;i < Constants.particleAmount ;i ++)
            particleList.add(new Particle());
    }

    /**
     * Only live particles get Reset; dead slots are already free for reuse.
     */
    public static void Reset(){
        for(int i = 0;i < particleList.size;i ++)
            if(particleList.get(i).IsAlive())
                particleList.get(i).Reset();
    }


    /**
     * Scans at most one full lap of the pool starting at the cursor and returns the first dead
     * particle, leaving the cursor just past it so the next call starts on a fresh slot. Example:
     * size 4, cursor 2, slots 2 and 3 alive, slot 0 dead: it checks 2, 3, 0, returns slot 0 and
     * leaves the cursor at 1. If all slots are alive, or the pool is empty, it returns null and
     * the cursor ends where it began.
     */
    private static Particle GetNextAvailableParticle(){
        Particle returnParticle = null;

        for(int i = 0;i < particleList.size;i ++){
            if(particleList.get(particleIndex).IsAlive() == false){
                returnParticle = particleList.get(particleIndex);
                particleIndex++;
                particleIndex %= particleList.size;
                break;
            }
            else{
                particleIndex++;
                particleIndex %= particleList.size;
            }
        }

        return returnParticle;
    }


    public static void Update(float timeElapsed){
        for(int i = 0;i < particleList.size;i ++)
            if(particleList.get(i).IsAlive())
                particleList.get(i).Update(timeElapsed);
    }

    /**
     * Unlike Update, calls Draw on every slot, live or not, so any skipping of dead particles
     * happens inside Particle.Draw.
     */
    public static void Draw(SpriteBatch batch){
        for(int i = 0;i < particleList.size;i ++)
            particleList.get(i).Draw(batch);
    }


    /**
     * Sprays five cyan particles back along the reverse of _angle within a 60-degree fan: angle -
     * PI - PI/6 + rand*PI/3, so for _angle 0 they leave between 5PI/6 and 7PI/6. Size runs from
     * 0.02 up to just under 0.1 (0.08/4 + rand*0.08), life from 0 to 0.6, and speed is 0.5.
     * Missing slots are skipped, so fewer than five may appear.
     */
    public static void SpawnICE9Hit(float _x,float _y,float _angle){

        float spread = (float)Math.PI / 3;
        float backAngle = (float)(_angle - Math.PI);

        float particleSize = 0.08f;

        for(int p = 0; p < 5; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = (float)(_angle - Math.PI);
                particleAngle -= spread / 2;
                particleAngle += Assets.randomGen.nextFloat() * spread;
                float size = (particleSize / 4) + (Assets.randomGen.nextFloat() * particleSize);

                // Spin is a fixed 10 with a coin-flip sign, the same rule every spawn method uses.
                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife =  Assets.randomGen.nextFloat() * 0.6f;
                particleToUse.Set(0.5f,particleAngle,particleAngularVelocity,_x,_y,particleLife,size, Assets.nullSprite, Color.CYAN);
            }
        }
    }


    /**
     * Same reversed-fan scheme as SpawnICE9Hit but narrower (PI/4, so up to PI/8 either side),
     * faster (2.0), with a fixed size of 0.08, life under 0.4 and orange colour.
     */
    public static void SpawnBulletHit(float _x,float _y,float _angle){

        float spread = (float)Math.PI / 4;
        float backAngle = (float)(_angle - Math.PI);

        for(int p = 0; p < 5; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = (float)(_angle - Math.PI);
                particleAngle -= spread / 2;
                particleAngle += Assets.randomGen.nextFloat() * spread;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife =  Assets.randomGen.nextFloat() * 0.4f;
                particleToUse.Set(2.0f,particleAngle,particleAngularVelocity,_x,_y,particleLife,0.08f, Assets.nullSprite, Color.ORANGE);
            }
        }
    }

    /**
     * Ten red particles burst from one point in uniformly random directions over the full circle,
     * with speed 2.0, size 0.08 and life under 0.3.
     */
    public static void SpawnPlayerHit(float _x,float _y){

        for(int p = 0; p < 10; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife = Assets.randomGen.nextFloat() * 0.3f;
                particleToUse.Set(2.0f,particleAngle,particleAngularVelocity,_x,_y,particleLife,0.08f, Assets.nullSprite, Color.RED);
            }
        }
    }

    /**
     * Forty yellow particles fill a disc of radius width around (x, y).
     */
    public static void SpawnAOESmashHit(float x,float y,float width){
        // Drawn once, outside the loop, so the whole burst shares one speed in [0, 2).
        float particleLinearVelocity = Assets.randomGen.nextFloat() * 2;

        for(int p = 0; p < 40; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife = Assets.randomGen.nextFloat() * 0.5f;
                // Each particle is offset along the same angle it moves in, scaled by a random
                // fraction of width, so it starts on its own outward ray and keeps travelling away
                // from the centre. Example: angle 0, width 1 and rand 0.5 start it 0.5 to the
                // right of x, heading right.
                float _x = (float)(Math.cos(particleAngle) * width * Assets.randomGen.nextFloat());
                _x += x;

                float _y = (float)(Math.sin(particleAngle) * width * Assets.randomGen.nextFloat());
                _y += y;

                float particleSize = Assets.randomGen.nextFloat() * 0.15f;
                particleToUse.Set(particleLinearVelocity,particleAngle,particleAngularVelocity,_x,_y,particleLife,particleSize, Assets.nullSprite, Color.YELLOW);
            }
        }
    }

    /**
     * Twenty yellow particles are laid along a line through (x, y) perpendicular to angle, each
     * moving forward or backward along angle.
     */
    public static void SpawnRectangleSmashHit(float x,float y,float angle,float width){


        for(int i = 0;i < 20;i ++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float spread = (float)Math.PI / 4;

                float particleSize = Assets.randomGen.nextFloat() * 0.15f;
                float particleLife = Assets.randomGen.nextFloat() * 0.5f;
                float particleLinearVelocity = Assets.randomGen.nextFloat() * 1.5f;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }


                float particleAngle;

                // A coin flip picks angle or its reverse, and the next two steps jitter that
                // heading uniformly by up to PI/8 either way.
                if(Assets.randomGen.nextFloat() < 0.5f)
                    particleAngle = (float)(angle);
                else
                    particleAngle = (float)(angle + Math.PI);

                particleAngle += Assets.randomGen.nextFloat() * spread;
                particleAngle -= spread / 2;

                float radius = Assets.randomGen.nextFloat() * width;

                float turnAngle;
                // The placement side is flipped independently of the heading. Together with a
                // radius of up to width, this spreads start points over a segment of length
                // 2*width. Example: angle 0 and width 1 give starts from (x, y-1) to (x, y+1),
                // each moving left or right.
                if(Assets.randomGen.nextFloat() < 0.5f)
                    turnAngle = (float)(angle + (Math.PI / 2));
                else
                    turnAngle = (float)(angle - (Math.PI / 2));

                float particleX = (float)(Math.cos(turnAngle) * radius);
                float particleY = (float)(Math.sin(turnAngle) * radius);
                particleX += x;
                particleY += y;

                particleToUse.Set(particleLinearVelocity,particleAngle,particleAngularVelocity,particleX,particleY,particleLife,particleSize, Assets.nullSprite, Color.YELLOW);
            }
        }
    }

    /**
     * Same full-circle burst as SpawnPlayerHit, differing only in the green colour.
     */
    public static void SpawnEnemyHit(float _x,float _y){
        for(int p = 0; p < 10; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife =  Assets.randomGen.nextFloat() * 0.3f;
                particleToUse.Set(2.0f,particleAngle,particleAngularVelocity,_x,_y,particleLife,0.08f, Assets.nullSprite, Color.GREEN);
            }
        }
    }

    /**
     * Emits one cyan particle in a random direction, with speed 0.5, size under 0.09 and life
     * between 0.2 and 0.5; each call adds at most one particle.
     */
    public static void SpawnICE9Particle(float x,float y,float angle){
        Particle particleToUse = GetNextAvailableParticle();
        if(particleToUse != null){
            float oppositeAngle = (float)(angle + Math.PI);
            float particleSize = Assets.randomGen.nextFloat() * 0.09f;
            float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

            float particleAngularVelocity = 10f;
            if(Assets.randomGen.nextFloat() < 0.5f){
                particleAngularVelocity *= -1;
            }

            float particleLife = (Assets.randomGen.nextFloat() * 0.3f) + 0.2f;
            particleToUse.Set(0.5f,particleAngle,particleAngularVelocity,x,y,particleLife,particleSize, Assets.nullSprite, Color.CYAN);
        }
    }


    /**
     * Writes the live count first, then each live particle's own record, so Load knows how many
     * records follow; dead slots are not stored.
     */
    public static void Save(DataOutputStream output) throws IOException {
        //Work out how many particles are alive
        int particleNumber = 0;

        int i;

        for(i = 0;i < particleList.size;i ++)
            if(particleList.get(i).IsAlive())
                particleNumber ++;

        //Save how many particles are alive
        output.writeInt(particleNumber);

        //Save all the particles
        for(i = 0;i < particleList.size;i ++)
            if(particleList.get(i).IsAlive()){
                Particle particle = particleList.get(i);
                particle.Save(output);
            }

    }

    /**
     * Reads the count written by Save and loads each record into the slot GetNextAvailableParticle
     * hands back, in cursor order, so the pool needs at least that many dead particles at load
     * time.
     */
    public static void Load(DataInputStream input) throws IOException {
        int particleNumber = input.readInt();
        for(int i = 0;i < particleNumber;i ++){
            Particle particleToUse = GetNextAvailableParticle();
            particleToUse.Load(input);
        }
    }

    /**
     * Three cyan particles in the reversed fan used by SpawnBulletHit (up to PI/8 either side),
     * with speed 2.0, size 0.08 and life under 0.4.
     */
    public static void SpawnFreezerSpread(float _x,float _y,float _angle){


        float spread = (float)Math.PI / 4;
        float backAngle = (float)(_angle - Math.PI);

        for(int p = 0; p < 3; p++){
            Particle particleToUse = GetNextAvailableParticle();
            if(particleToUse != null){
                float particleAngle = (float)(_angle - Math.PI);
                particleAngle -= spread / 2;
                particleAngle += Assets.randomGen.nextFloat() * spread;

                float particleAngularVelocity = 10f;
                if(Assets.randomGen.nextFloat() < 0.5f){
                    particleAngularVelocity *= -1;
                }

                float particleLife =  Assets.randomGen.nextFloat() * 0.4f;
                particleToUse.Set(2.0f,particleAngle,particleAngularVelocity,_x,_y,particleLife,0.08f, Assets.nullSprite, Color.CYAN);
            }
        }
    }


    /**
     * Same single particle as SpawnICE9Particle, in yellow.
     */
    public static void SpawnSpitterParticle(float x,float y,float angle){
        Particle particleToUse = GetNextAvailableParticle();
        if(particleToUse != null){
            float oppositeAngle = (float)(angle + Math.PI);
            float particleSize = Assets.randomGen.nextFloat() * 0.09f;
            float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

            float particleAngularVelocity = 10f;
            if(Assets.randomGen.nextFloat() < 0.5f){
                particleAngularVelocity *= -1;
            }

            float particleLife = (Assets.randomGen.nextFloat() * 0.3f) + 0.2f;
            particleToUse.Set(0.5f,particleAngle,particleAngularVelocity,x,y,particleLife,particleSize, Assets.nullSprite, Color.YELLOW);
        }
    }


    /**
     * Same single particle again, in magenta (full red and blue, no green, opaque).
     */
    public static void SpawnBomberParticle(float x,float y,float angle){
        Particle particleToUse = GetNextAvailableParticle();
        if(particleToUse != null){
            float oppositeAngle = (float)(angle + Math.PI);
            float particleSize = Assets.randomGen.nextFloat() * 0.09f;
            float particleAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;

            float particleAngularVelocity = 10f;
            if(Assets.randomGen.nextFloat() < 0.5f){
                particleAngularVelocity *= -1;
            }

            float particleLife = (Assets.randomGen.nextFloat() * 0.3f) + 0.2f;
            particleToUse.Set(0.5f,particleAngle,particleAngularVelocity,x,y,particleLife,particleSize,Assets.nullSprite,new Color(1,0,1,1));
        }
    }

}
