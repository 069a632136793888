/*
 * Holds the game's power-ups in one static list and routes every query and command to an entry by
 * its index. Initialize fixes that order, with Speed at 0, DoubleDamage at 1 and NanoForge at 2.
 * The named pickup and active helpers hard-code those indices, so the list order is a contract.
 * Initialize must run before any other method because the list is null until then. Update, Reset,
 * Draw, Save and Load walk the list in that order.
 */
package PowerUps;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import Items.Item;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvitra.Assets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PowerUpModule {

    public static ArrayList<PowerUp> powerUpArray;
    /**
     * Used as the list's starting capacity and returned by GetNumberOfPowerUps.
     */
    public static int numberOfPowerUps = 3;


    public static void Initialize(){
        powerUpArray = new ArrayList<PowerUp>(numberOfPowerUps);
        //Add all the power ups
        powerUpArray.add(new Speed());
        powerUpArray.add(new DoubleDamage());
        powerUpArray.add(new NanoForge());
    }


    public static void Update(float timeElapsed){
        for(int i = 0;i < powerUpArray.size();i ++)
            powerUpArray.get(i).Update(timeElapsed);
    }

    public static int GetNumberOfPowerUps(){
        return numberOfPowerUps;
    }

    public static void Reset(){
        for(int i = 0;i < powerUpArray.size();i ++)
            powerUpArray.get(i).Reset();
    }

    public static float GetRemainingTimePercentage(int i){
        return powerUpArray.get(i).GetRemainingTimePercentage();
    }

    /**
     * Picks an index uniformly from 0 to size-1, so each power-up in the list is equally likely,
     * and builds a new pickup item on each call.
     */
    public static Item GetRandomPowerUpItem(CymeFen_2 _cymeFen){
        int randomIndex = Assets.randomGen.nextInt(powerUpArray.size());
        return powerUpArray.get(randomIndex).GetItem(_cymeFen);
    }

    public static Sprite GetPowerUpIconIcon(int i){
        return powerUpArray.get(i).GetIconSprite();
    }

    public static void SpeedPickedUp(){
        powerUpArray.get(0).PickUp();
    }

    public static void DoubleDamagePickedUp(){
        powerUpArray.get(1).PickUp();
    }

    public static void NanoForgePickedUp(){
        powerUpArray.get(2).PickUp();
    }

    public static void InvincibilityPickedUp(){
        powerUpArray.get(3).PickUp();
    }


    /**
     * Each entry writes its record in list order, and Load reads them back in the same order.
     * Initialize must therefore build the list with the same entries before loading.
     */
    public static void Save(DataOutputStream output) throws IOException {
        for(int i = 0;i < powerUpArray.size();i ++)
            powerUpArray.get(i).Save(output);
    }

    public static void Load(DataInputStream input) throws IOException {
        for(int i = 0;i < powerUpArray.size();i ++)
            powerUpArray.get(i).Load(input);
    }

    public static boolean ActivatePowerUp(int i){
        return powerUpArray.get(i).Activate();
    }

    public static void DeActivatePowerUp(int i){
        powerUpArray.get(i).DeActivate();
    }

    public static boolean GetPowerUpAvailable(int i){
        return powerUpArray.get(i).IsAvailable();
    }

    public static float GetPowerUpRemainingTimePercentage(int i){
        return powerUpArray.get(i).GetRemainingTimePercentage();
    }

    public static boolean GetPowerUpActive(int i){
        return powerUpArray.get(i).IsActive();
    }


    public static void Draw(SpriteBatch batch, PlayerCharacter playerCharacter){
        for(int i = 0;i < powerUpArray.size();i ++)
            powerUpArray.get(i).Draw(batch,playerCharacter);
    }


    public static boolean GetSpeedActive(){
        return powerUpArray.get(0).IsActive();
    }

    public static boolean GetDoubleDamageActive(){
        return powerUpArray.get(1).IsActive();
    }


    public static boolean GetNanoForgeActive(){
        return powerUpArray.get(2).IsActive();
    }
}
