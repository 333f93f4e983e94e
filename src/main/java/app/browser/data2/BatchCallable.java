/*
 * Inserts a list of beans through one DAO as the body of a DAO batch task, with kind choosing the
 * bean class and whether each row is created or created-or-updated. DatabaseHelper builds one per
 * batch insert and hands it to callBatchTasks, which runs call(). Kind 0 creates quick-access
 * rows, kind 1 creates affinity rows, kind 2 upserts quick websites and any other kind upserts
 * countries.
 */
package app.browser.data2;

import com.lorbevel.browser.beans.AffinityQuickAccessBean;
import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickAccessBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

final class BatchCallable implements Callable {
   public final int kind;
   final List items;
   final RuntimeExceptionDao dao;

   public BatchCallable(List items, RuntimeExceptionDao dao, int kind) {
      this.kind = kind;
      this.items = items;
      this.dao = dao;
   }

   /**
    * Used for kinds 0 and 1; every kind other than 0 casts its items to the affinity bean, so the
    * items must match the kind.
    */
   public final void createAll() {
      int index;
      switch(this.kind) {
      case 0:
         for(index = 0; index < this.items.size(); ++index) {
            RuntimeExceptionDao target = this.dao;
            List source = this.items;
            target.create((QuickAccessBean)source.get(index));
         }

         return;
      default:
         for(index = 0; index < this.items.size(); ++index) {
            RuntimeExceptionDao target = this.dao;
            List source = this.items;
            target.create((AffinityQuickAccessBean)source.get(index));
         }

      }
   }

   @Override
   public final Object call() {
      int index;
      switch(this.kind) {
      case 0:
         this.createAll();
         return null;
      case 1:
         this.createAll();
         return null;
      case 2:
         for(index = 0; index < this.items.size(); ++index) {
            RuntimeExceptionDao target = this.dao;
            List source = this.items;
            target.createOrUpdate((QuickWebsiteBean)source.get(index));
         }

         return null;
      // Reached by kind 3 and by any other value outside 0 to 2, so the items must be CountryBean.
      default:
         for(index = 0; index < this.items.size(); ++index) {
            RuntimeExceptionDao target = this.dao;
            List source = this.items;
            target.createOrUpdate((CountryBean)source.get(index));
         }

         return null;
      }
   }
}
