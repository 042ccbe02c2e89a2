/*
 * Builds one shared 27-slot chest menu of restart options once, when the class is first
 * initialized. The static block fills every slot: six named clay buttons and gray glass panes in
 * all the gaps. Each private factory returns a fresh single stained clay block or glass pane, with
 * the display name passed in and a fixed gray lore line. Other code reaches the menu through the
 * public static irstmenu, so every viewer sees the same Inventory instance.
 */
package me.welravo.dev;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class rsgui
implements Listener
{
public static rstmain plugin;
  /**
   * Scratch holder reused by the static block; each assignment is a newly built stack, so no two
   * slots are handed the same instance.
   */
  private static ItemStack rstmenu;
  /**
   * Three rows of nine. Java runs static initializers in textual order, so this inventory exists
   * before the static block below writes into it. The title uses whatever rstmain.prefixmenu holds
   * at that moment.
   */
  public static Inventory irstmenu = Bukkit.createInventory(null, 27, rstmain.prefixmenu + ChatColor.WHITE + " Menu");
  
  /**
   * Buttons go in top-row slots 1, 3, 5 and 7 and bottom-row slots 20 and 24. The other 21 slots
   * get glass, so all 27 are filled. Moving a button means dropping the glass at its new slot, and
   * every index must stay in 0..26.
   */
  static
  {
    rstmenu = blueclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "restart in 10sec" + ChatColor.GRAY + "]");
    irstmenu.setItem(1, rstmenu);
    
    rstmenu = greenclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "restart in 1min" + ChatColor.GRAY + "]");
    irstmenu.setItem(3, rstmenu);
    
    rstmenu = yellowclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "restart in 5min" + ChatColor.GRAY + "]");
    irstmenu.setItem(5, rstmenu);
    
    rstmenu = orangeclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "restart in 10min" + ChatColor.GRAY + "]");
    irstmenu.setItem(7, rstmenu);
    
    rstmenu = cancelclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "Cancel" + ChatColor.GRAY + "]");
    irstmenu.setItem(20, rstmenu);
    
    rstmenu = redclay(ChatColor.GRAY + "[" + ChatColor.GREEN + 
      "Cancel daily" + ChatColor.GRAY + "]");
    irstmenu.setItem(24, rstmenu);
    
    // Even top-row slots 0 to 8 alternate with the four timed buttons.
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(0, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(2, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(4, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(6, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(8, rstmenu);
    
    // The whole middle row, slots 9 to 17, is filler.
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(9, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(10, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(11, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(12, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(13, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(14, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(15, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(16, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(17, rstmenu);
    
    // Bottom row except 20 and 24, which hold the two cancel buttons.
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(18, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(19, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(21, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(22, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(23, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(25, rstmenu);
    rstmenu = Glassgray("-=-=-");
    irstmenu.setItem(26, rstmenu);
  }
  





  /**
   * Same pattern as the other factories: amount 1, with the dye's legacy data value passed as the
   * damage value to pick the clay colour. The caller gives the name; the lore is fixed per helper.
   */
  private static ItemStack blueclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.BLUE.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "Restart your server in 10 seconds."));
    item.setItemMeta(meta);
    
    return item;
  }
  
  private static ItemStack greenclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.GREEN.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "Restart your server in 1 minute."));
    item.setItemMeta(meta);
    
    return item;
  }
  
  private static ItemStack yellowclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.YELLOW.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "Restart your server in 5 minutes."));
    item.setItemMeta(meta);
    
    return item;
  }
  
  private static ItemStack orangeclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.ORANGE.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "Restart your server in 10 minutes."));
    item.setItemMeta(meta);
    
    return item;
  }
  
  /**
   * Filler pane; its name and lore are both the same dash pattern.
   */
  private static ItemStack Glassgray(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "-=-=-"));
    item.setItemMeta(meta);
    
    return item;
  }
  
  /**
   * Uses the same red clay as redclay, so only the name and lore set here tell the two cancel
   * items apart.
   */
  private static ItemStack cancelclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.RED.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "Cancel restart."));
    item.setItemMeta(meta);
    
    return item;
  }
  
  /**
   * Red clay for the daily-cancel button in slot 24.
   */
  private static ItemStack redclay(String name)
  {
    ItemStack item = new ItemStack(org.bukkit.Material.STAINED_CLAY, 1, DyeColor.RED.getDyeData());
    
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(ChatColor.GRAY + "cancel daily restart"));
    item.setItemMeta(meta);
    
    return item;
  }
}
