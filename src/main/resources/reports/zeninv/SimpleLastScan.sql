-- Server Scan Time Listing: every server with the date and time of its last inventory scan.
select u.name as Server, i.LastScanDate
from dba.UnitaryComputerSystem u, dba.InstalledProduct s, dba.InventoryScanner i
where s.ComputerSystem = u.id$ and s.Product = i.id$ order by u.name
