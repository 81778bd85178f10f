/*
 * Tracks the live bullets: it creates them, draws them and, on each Update, moves them and
 * resolves their hits. Enemy bullets can hurt the player's craft, while player bullets can hurt
 * airborne enemies. A bullet whose life runs out is removed, and bomb-type bullets first spawn an
 * effect and damage ground-level enemies. Removals are queued in BulletsToRemove and applied only
 * after the main loop, because removing from BulletList while its iterator runs would throw
 * ConcurrentModificationException.
 */
package com.SelteRa.BlueSkies;

import java.util.ArrayList;
import java.util.Iterator;

public class BulletSystem {
  ArrayList<Bullet> BulletList = new ArrayList<Bullet>();
  ArrayList<Bullet> BulletsToRemove = new ArrayList<Bullet>();

  public void AddItem(Bullet obj) { BulletList.add(obj); }
  /**
   * Only queues the bullet; it leaves BulletList when the next Update flushes the queue.
   */
  void DeleteItem(Bullet obj) { BulletsToRemove.add(obj); }
  public int GetNumBullets()  { return BulletList.size(); }
  public void RemoveAllBullets() { 
    Iterator<Bullet> itr = BulletList.iterator();
    while(itr.hasNext()) {
      Bullet b = itr.next();
      DeleteItem(b);
    }
    // Flushes the queue. With both enemy systems null, no enemy collision checks run.
    Update(1.0f, null, null);
  }

  public Bullet CreateBullet(int texture, float px, float py, float vx, float vy) {
    Bullet b = new Bullet();
    b.Positionx = px;
    b.Positiony = py;
    b.Velocityx = vx;
    b.Velocityy = vy;
    b.Texture = texture;
    AddItem(b);
    return b;
  }

  public void Draw() {
    Iterator<Bullet> itr = BulletList.iterator();
    while (itr.hasNext()) {
      Bullet b = itr.next();
      b.Draw();
    }
  }

  public void Update(float ticks, EnemySystem ges, EnemySystem aes) {
    Iterator<Bullet> itr = BulletList.iterator();
    while (itr.hasNext()) {
      Bullet b = itr.next();
      b.Move(ticks);

      if (b.Owner == Common.BULLET_ENEMY) { // enemy bullet, can hit the player's craft
        if (b.IntersectsWithCraft(MyApp.MyShip)) {
          // Zeroing Life makes the decrement below push it negative, so the bullet is deleted this
          // same update. For example, Life 0 with ticks 0.016 gives -0.016.
          b.Life = 0.0f;
          b.CreateExplosion();
          MyApp.MyShip.Health -= b.Power;
        }
      } else { // player bullet, can hit airborne enemies
        if (aes != null) {
          // Only bullet types ordered before kBulletBomb1 collide with airborne enemies; bomb
          // types act only when they expire.
          if (b.BulletType.ordinal() < Common.BulletType.kBulletBomb1.ordinal()) {
            Iterator<Enemy> itr2 = aes.EnemyList.iterator();
            while (itr2.hasNext()) {
              Enemy e = itr2.next();
              // The loop has no break, so one bullet can damage several overlapping enemies in the
              // same pass.
              if (b.IntersectsWithEnemy(e)) {
                if (e.Altitude >= 20.0f) {
                  // Dead enemies do not absorb further bullets.
                  if (e.Life > 0) {
                    b.Life = 0.0f;
                    b.CreateExplosion();
                    e.Life -= b.Power;                    
                    e.CreatePickup = true;
                  }
                }
              }
            }  
          }
        }
      }
      b.Life -= ticks;

      if (b.Life < 0.0f) {
        if (b.BulletType.ordinal() >= Common.BulletType.kBulletBomb1.ordinal()) {
          switch (b.BulletType) {
          case kBulletBomb1:
          // A cannon shell spawns the same effect as kBulletBomb1.
          case kBulletCannon:
            b.CreateBomb1();
            break;
          case kBulletBomb2:
            b.CreateBomb2();
            break;
          case kBulletBomb3:
            b.CreateBomb3();
            break;
          case kBulletBomb4:
            b.CreateBomb4();
            break;
          case kBulletBomb5:
            b.CreateBomb5();
            break;
          default:
            break;
          }
       
          // Ground damage is dealt only once, on expiry, and only to enemies below altitude 20.
          if (ges != null) {
            Iterator<Enemy> itr2 = ges.EnemyList.iterator();
            while (itr2.hasNext()) {
              Enemy e = itr2.next();
              if (b.IntersectsWithEnemy(e)) {
                if (e.Altitude < 20.0f) {
                  e.Life -= b.Power;
                  e.CreatePickup = true;
                }
              }                            
            }  
          }
        }

        DeleteItem(b);
      }
    }

    itr = BulletsToRemove.iterator();
    while (itr.hasNext()) {
      Bullet b = itr.next();
      final int i = BulletList.indexOf(b);
      if (i != -1) {
        BulletList.remove(i);
      }
    }
    BulletsToRemove.clear();
  }
}
