/*
 * Base class for physics-backed characters: it draws legs and torso sprites sized and rotated to a
 * Box2D body, and saves or loads that body's state. The draw methods skip characters outside the
 * viewport. Subclasses supply the sprites, movement, input and update logic. Save writes a
 * fixed-order binary record, and Load reads it back after the caller has consumed the leading
 * character ID.
 */
package Character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.jalvitra.Constants.AIState;
import com.jalvitra.Constants.CharacterID;
import com.jalvitra.Constants.DecalID;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Character_2 {
	
	/**
	 * Shared by all instances and overwritten by every draw call for the viewport test.
	 */
	protected static Rectangle checkRect = new Rectangle();
	
	protected Body characterBody;
	protected float characterRadius;
	/**
	 * Margin added on each side of the body when sizing sprites. The sprite side is 2r + 2·buffer,
	 * so radius .2 with buffer .2 gives a .8 square.
	 */
	protected float spriteBuffer = .4f;
	protected float currentHealth;
	protected float maxHealth;
	protected AIState aiState = AIState.Idle;
	protected CharacterID characterID;
	protected float legAngleAdjustment = 90f;
	protected float movementAngle = 0f;

	protected boolean meleeAttackAllowed = true;
	protected boolean rangedAttackAllowed = true;
	
	private Sprite sprite;
	
	//COLOR STUFF
	protected float redValue = 1f;
	protected float greenValue = 1f;
	protected float blueValue = 1f;
	
	/**
	 * Reset on state changes and used both as an animation clock and as the attack timer.
	 */
	protected float timeElapsedInState; 	//time elapsed/significance varies depending on state
										//for example, if state-firing-weapon, then this value will be how much
										//time has elapsed firing
	
	public void DrawLegs(SpriteBatch batch) 
	{		

		//pseudo-code
		//x = x - radius
		//y = y - radius
		//w = radius * 2
		//h = radius * 2
		checkRect.set(characterBody.getPosition().x - characterRadius, characterBody.getPosition().y - characterRadius, characterRadius * 2f, characterRadius * 2f);

		// Characters whose body square lies outside the viewport are not drawn.
		if(ViewportChecker.IsInViewport(checkRect))
		{
			sprite = GetLegsSprite();	
			
			
			if(sprite != null)
			{
				sprite.setSize(characterRadius * 2f + spriteBuffer * 2f, characterRadius * 2f + spriteBuffer * 2f);
				sprite.setPosition(characterBody.getPosition().x - characterRadius - spriteBuffer, characterBody.getPosition().y - characterRadius - spriteBuffer);
	
				// Origin at the sprite's centre, so rotation turns it about the body's centre.
				sprite.setOrigin(characterRadius + spriteBuffer, characterRadius + spriteBuffer);
				// 57.295776 converts radians to degrees (180/π). The legs follow movementAngle
				// rather than the body angle, offset by legAngleAdjustment (90 by default).
				sprite.setRotation(57.295776f * movementAngle - legAngleAdjustment);
				sprite.setColor(redValue, greenValue, blueValue, sprite.getColor().a);			
				sprite.draw(batch);
				// Tint and rotation are restored after drawing so they do not carry over into
				// later use of the sprite.
				sprite.setColor(Color.WHITE);
				sprite.setRotation(0f);
			}
		}
			
	}

	public void DrawTorso(SpriteBatch batch)
	{
		//pseudo-code
		//x = x - radius
		//y = y - radius
		//w = radius * 2
		//h = radius * 2
		checkRect.set(characterBody.getPosition().x - characterRadius, characterBody.getPosition().y - characterRadius, characterRadius * 2f, characterRadius * 2f);

		if(ViewportChecker.IsInViewport(checkRect))
		{
			sprite = GetTorsoSprite();
			
			if(sprite != null)
			{
				sprite.setSize(characterRadius * 2f + spriteBuffer * 2f, characterRadius * 2f + spriteBuffer * 2f);
				sprite.setPosition(characterBody.getPosition().x - characterRadius - spriteBuffer, characterBody.getPosition().y - characterRadius - spriteBuffer);
	
				sprite.setOrigin(characterRadius + spriteBuffer, characterRadius + spriteBuffer);
				// The torso follows the body's facing angle with a fixed 90° offset.
				sprite.setRotation(57.295776f * characterBody.getAngle() - 90f);
				sprite.setColor(redValue, greenValue, blueValue, sprite.getColor().a);			
				sprite.draw(batch);
				sprite.setColor(Color.WHITE);
				sprite.setRotation(0f);
			}
		}
	}
	
	public float GetCharacterRadius()
	{
		return characterRadius;
	}
	
	public float GetSpriteBuffer()
	{
		return spriteBuffer;
	}
	
	//--Save/Load
	public void Save(DataOutputStream output) throws IOException
	{
		// Record order: character ID, AI state, health, x, y, angle, velocity x, velocity y, state
		// timer, then the ranged and melee flags. Load must read in this same order.
		output.writeInt(characterID.ordinal());
		output.writeInt(aiState.ordinal());
		output.writeFloat(currentHealth);
		output.writeFloat(characterBody.getPosition().x);
		output.writeFloat(characterBody.getPosition().y);
		output.writeFloat(characterBody.getAngle());
		output.writeFloat(characterBody.getLinearVelocity().x);
		output.writeFloat(characterBody.getLinearVelocity().y);
		output.writeFloat(timeElapsedInState);
		output.writeBoolean(rangedAttackAllowed);
		output.writeBoolean(meleeAttackAllowed);
	}
	
	/**
	 * Load starts at the AI state, so the character ID written first by Save must already have
	 * been read before this is called.
	 */
	public void Load(DataInputStream input) throws IOException
	{
		int state = input.readInt();
		
		// Finds the constant whose ordinal matches. An unknown value leaves aiState unchanged
		// instead of throwing.
		for(int n = 0; n < AIState.values().length; n++)
		{
			if(state == AIState.values()[n].ordinal())
			{
				aiState = AIState.values()[n];
				break;
			}
		}
			
		currentHealth = input.readFloat();
		// Java evaluates arguments left to right, so x, y and angle are read in the order Save
		// wrote them.
		characterBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		characterBody.setLinearVelocity(input.readFloat(), input.readFloat());
		timeElapsedInState = input.readFloat();
		rangedAttackAllowed = input.readBoolean();
		meleeAttackAllowed = input.readBoolean();
	}
	
	public abstract Sprite GetTorsoSprite();
	public abstract Sprite GetLegsSprite();
	public abstract void MoveUp();
	public abstract void MoveRight();
	public abstract void MoveDown();
	public abstract void MoveLeft();
	public abstract void RemoveAllLights();
	public abstract void SetPosition(Vector2 pos);
	public abstract void SetRotation(float rotation);
	public abstract void HandleInput(OrthographicCamera camera, float timeElapsed);
	public abstract void Update(float timeElapsed);
	public abstract DecalID GetDeathDecalID();
	public abstract int GetGibletAmount();
}
