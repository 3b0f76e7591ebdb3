/*
 * Maps a resource id to a replacement id chosen by region level and build name, or returns the id
 * unchanged. The single instance turns each row of the inherited idTable into a per-id table keyed
 * by strings such as "2eu". resolve walks those keys through lookup, starting from the shared
 * regionIndex, and uses getString to test candidates for non-empty text.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.App;

import java.util.HashMap;

/****************************************************************************
Resource Mapper

A simple Resource ID mapping engine.
****************************************************************************/
public final class ResourceMapper extends ResourceIdTable
{
    public static ResourceMapper getInstance(){ return instance; }
    private static ResourceMapper instance = new ResourceMapper();
    
    // resource id -> (region/build key -> replacement resource id)
    private HashMap resourceMap         = new HashMap();
    public int regionIndex              = 0;
    
    static public String getString( int resourceId )
    {
        String s = null;
        try
        {
            // Any failure, such as an unknown id, leaves null, which resolve's TextUtils.isEmpty
            // checks treat as missing text.
            s = App.getInstance().getString( resourceId );
        }
        catch ( Exception ex )
        { 
        }
        return s;
    }

    // Looks up the id for a region level; each level falls back to the one below it,
    // level 0 finally tries the plain build name
    private int lookup(int region, String buildName, int before, HashMap map) {

        // The key is the region number followed by the build name, so region 2 with "eu" gives
        // "2eu", and a null build name leaves just "2".
        String key = Integer.toString(region); 
        if (buildName != null) 
        {
            key += buildName;
        }
        if (map.containsKey(key)) 
        {
            before = ((Integer) map.get(key)).intValue();
        } 
        else 
        {
            // On a miss, any region other than 0 or 1 jumps to 1, then 0 tries the bare build
            // name. So region 2 with "eu" tries "2eu", "1eu", "0eu" and "eu", and returns the
            // passed-in id if none match.
            switch(region)
            {
                case 0:
                    if(buildName != null && map.containsKey(buildName))
                    {
                        before = ((Integer) map.get(buildName)).intValue();
                    }
                    break;
                
                case 1:
                    before = lookup(0, buildName, before, map);
                    break;
                
                default:
                    before = lookup(1, buildName, before, map);
                    break;
            }
        }
        return before;
    }

    public final int resolve( int id, String buildName  ) 
    {
        if (!resourceMap.containsKey(id)) 
        {
            return id;
        }
        int retId = id;
        
        int region = regionIndex;
        HashMap table = (HashMap) resourceMap.get(id);
        // start at the configured region level
        retId = lookup(region, buildName, id, table);
        
        // if nothing usable was found at level 0, retry one level up
        if ((region == 0) && (TextUtils.isEmpty(getString(retId)))) 
        {
            region = 1;
            retId = lookup(region, buildName, id, table);
        }
        
        // above level 0 there may be a fallback without the build name
        if (region != 0)
        {
            // A retId of 0 always counts as empty here and triggers the lookup without a build
            // name.
            if (TextUtils.isEmpty(retId != 0 ? getString(id) : null)) 
            {
                retId = lookup(region, null, id, table);
            }
        }
        else if (buildName != null && !buildName.equalsIgnoreCase("com") && table.containsKey(buildName)) 
        {
            // At level 0, an exact entry for the build name overrides the lookup result, except
            // for the build "com", which is compared without case.
            retId = ((Integer) table.get(buildName)).intValue();
        }
        
        return retId;
    }
    
    /* ------------------------------------------------------------------
    / Constructor
    /  ------------------------------------------------------------------*/
    private ResourceMapper()
    {
        // Rows are read from index 363 down to 0, so idTable needs at least 364 rows; when keys
        // repeat, rows with lower indexes are read last and win.
        int i = 364;
        while ( i-- > 0 )
        {
            int[] a = idTable[i];
            int k = a.length - 1;
            // A row holds the id followed by mapBits/replacement pairs, so its length minus one
            // must be even and positive; length 5 holds two pairs.
            if ( k > 0 && ( k % 2 ) == 0 )
            { // the id must be followed by at least one key/value pair
                int id = a[0];
                HashMap m = (HashMap) resourceMap.get( id );
                if ( m == null )
                {
                    m = new HashMap();
                    resourceMap.put( id, m );
                }
                // Pairs are read back to front, so with k 4 the first pass reads a[3] and a[4],
                // and the next reads a[1] and a[2].
                while ( k > 0 )
                {
                    k -= 2;
                    final int mapBits = a[k + 1];
                    String buildName = "";
                    // The low byte is the region number, prefixed only when non-zero; bits 0xff00
                    // pick the country suffix, so 0x0102 gives "2eu".
                    int region = ( mapBits & 0xff );
                    if ( region != 0 )
                    {
                        buildName += Integer.toString( region );
                    }
                    
                    switch ( mapBits & 0xff00 )
                    {
                        case 0x100:
                            buildName += "eu";
                            break;
                            
                        case 0x200:
                            buildName += "uk";
                            break;
                            
                        case 0x300:
                            buildName += "nj";
                            break;
                            
                        case 0x400:
                            buildName += "net";
                            break;
                            
                        case 0x500:
                            buildName += "dk";
                            break;
                            
                        default:
                            // build name is empty - does not have country bits
                            break;
                    }

                    
                    m.put( buildName, a[k + 2] );
                }
            }
        }
    }
}
