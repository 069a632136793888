/*
 * Relays Box2D contact events to the game entities involved. Each fixture's body user data is read
 * as a WorldEntity_2, and each non-null entity is told about the other when contact begins and
 * ends; the other may be null.
 */
package com.jalvitra;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class MyContactListener implements ContactListener
{
	/**
	 * Overwritten on every callback; they hold only the pair from the most recent contact event.
	 */
	WorldEntity_2 entityA;
	WorldEntity_2 entityB;
	private TTF game;
	
	public MyContactListener(TTF _game)
	{
		super();
		this.game = _game;
	}

	@Override
	public void beginContact(Contact contact)
	{
		this.entityA = ((WorldEntity_2) contact.getFixtureA().getBody().getUserData());
		this.entityB = ((WorldEntity_2) contact.getFixtureB().getBody().getUserData());
		
		// Each entity is notified of the collision with the other.
		if(this.entityA != null)
			this.entityA.HandleCollision(this.entityB);
		
		if(this.entityB != null)
			this.entityB.HandleCollision(this.entityA);
		
	}

	@Override
	public void endContact(Contact contact)
	{
		if(contact.getFixtureA() != null && contact.getFixtureB() != null)
		{
			this.entityA = ((WorldEntity_2) contact.getFixtureA().getBody().getUserData());
			this.entityB = ((WorldEntity_2) contact.getFixtureB().getBody().getUserData());
		
			if(this.entityA != null)
				this.entityA.HandleSeparation(this.entityB);
			
			if(this.entityB != null)
				this.entityB.HandleSeparation(this.entityA);
		}
	}

	/**
	 * Left empty, so Box2D solves contacts unchanged.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{

	}
}
