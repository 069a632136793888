package TracerManager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Constants;
import com.jalvitra.LoadingHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fixed pool of gun tracers behind static methods, in the manner of ParticleManager_2. When every
 * tracer is alive, further spawn requests are dropped without notice.
 */
public class TracerManager_2 {
    private static final int tracerAmount = 32;

    static Array<Tracer> tracerList;
    /**
     * Round-robin cursor that persists between calls, so each search resumes after the last
     * tracer handed out.
     */
    private static short tracerIndex = 0;

    public static void Initialize(){
        tracerList = new Array<Tracer>();
        for(int i = 0;i < tracerAmount;i ++)
            tracerList.add(new Tracer());
    }

    public static void Reset(){
        for(int i = 0;i < tracerList.size;i ++)
            tracerList.get(i).Reset();
    }

    /**
     * Scans at most one full lap starting at the cursor and returns null when every tracer is
     * alive.
     */
    private static Tracer GetNextAvailableTracer(){
        for(int i = 0;i < tracerList.size;i ++){
            Tracer tracer = tracerList.get(tracerIndex);
            tracerIndex++;
            tracerIndex %= tracerList.size;
            if(tracer.IsAlive() == false)
                return tracer;
        }
        return null;
    }

    public static void Update(float timeElapsed){
        for(int i = 0;i < tracerList.size;i ++)
            if(tracerList.get(i).IsAlive())
                tracerList.get(i).Update(timeElapsed);
    }

    public static void Draw(SpriteBatch batch){
        for(int i = 0;i < tracerList.size;i ++)
            tracerList.get(i).Draw(batch);
    }

    private static void SpawnTracer(Constants.TracerID tracerID, float angle, float x, float y, float lifeSpan, float width, float length){
        Tracer tracerToUse = GetNextAvailableTracer();
        if(tracerToUse != null)
            tracerToUse.Set(tracerID, angle, x, y, lifeSpan, width, length, LoadingHelper.GetSpriteFromTracerID(tracerID));
    }

    public static void SpawnNailGunTracer(float angle, float x, float y, float lifeSpan, float width, float length){
        SpawnTracer(Constants.TracerID.Nail, angle, x, y, lifeSpan, width, length);
    }

    public static void SpawnRIOTTracer(float angle, float x, float y, float lifeSpan, float width, float length){
        SpawnTracer(Constants.TracerID.RIOT, angle, x, y, lifeSpan, width, length);
    }

    public static void SpawnHYPERTracer(float angle, float x, float y, float lifeSpan, float width, float length){
        SpawnTracer(Constants.TracerID.HYPER, angle, x, y, lifeSpan, width, length);
    }

    public static void SpawnHYPERVortexTracer(float angle, float x, float y, float lifeSpan, float width, float length){
        SpawnTracer(Constants.TracerID.HYPERVortex, angle, x, y, lifeSpan, width, length);
    }

    /**
     * Layout is an int count of live tracers followed by one record per live tracer, in pool
     * order. Load reads the same layout.
     */
    public static void Save(DataOutputStream output) throws IOException {
        int tracerNumber = 0;
        for(int i = 0;i < tracerList.size;i ++)
            if(tracerList.get(i).IsAlive())
                tracerNumber ++;

        output.writeInt(tracerNumber);

        for(int i = 0;i < tracerList.size;i ++)
            if(tracerList.get(i).IsAlive())
                tracerList.get(i).Save(output);
    }

    /**
     * The stream must match the layout written by Save. Each record is loaded into a pooled
     * tracer, so the pool must have been reset first.
     */
    public static void Load(DataInputStream input) throws IOException {
        int tracerNumber = input.readInt();
        for(int i = 0;i < tracerNumber;i ++)
            GetNextAvailableTracer().Load(input);
    }
}
